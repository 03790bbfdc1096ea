/*
 * Sends a scroll row together with a menu id; the server hands the row to setScrollRow of the
 * sender's TerminalMenu when the ids match.
 */
package zenvivan.chestterminal;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record ScrollPacket(int containerId, int row) {
    public static void encode(ScrollPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.containerId);
        buffer.m_130130_(packet.row);
    }

    public static ScrollPacket decode(FriendlyByteBuf buffer) {
        // Both ints are read back in the order encode wrote them, id first and then row; swapping
        // the order would check the row against the menu id.
        return new ScrollPacket(buffer.m_130242_(), buffer.m_130242_());
    }

    public static void handle(ScrollPacket packet, Supplier<NetworkEvent.Context> ctx) {
        var context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null && player.f_36096_.f_38840_ == packet.containerId && player.f_36096_ instanceof TerminalMenu menu) menu.setScrollRow(packet.row);
        });
        context.setPacketHandled(true);
    }
}
