/*
 * Carries a menu id and a page number to the server, which hands the page to the sender's open
 * TerminalMenu.
 */
package zenvivan.chestterminal;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record PagePacket(int containerId, int page) {
    public static void encode(PagePacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.containerId);
        buffer.m_130130_(packet.page);
    }
    public static PagePacket decode(FriendlyByteBuf buffer) { return new PagePacket(buffer.m_130242_(), buffer.m_130242_()); }
    public static void handle(PagePacket packet, Supplier<NetworkEvent.Context> ctx) {
        var context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // The page is applied only when the sender's f_36096_ is a TerminalMenu whose f_38840_
            // equals containerId, so a packet that names another menu id is ignored.
            if (player != null && player.f_36096_.f_38840_ == packet.containerId && player.f_36096_ instanceof TerminalMenu menu) menu.setPage(packet.page);
        });
        context.setPacketHandled(true);
    }
}
