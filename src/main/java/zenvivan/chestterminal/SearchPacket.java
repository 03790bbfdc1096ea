/*
 * Sends the terminal's search text together with a menu id; the server passes it to setSearch of
 * the sender's TerminalMenu when the ids match.
 */
package zenvivan.chestterminal;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record SearchPacket(int containerId, String query) {
    public static void encode(SearchPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.containerId);
        // The same limit of 50 is given here and to the read in decode, so both ends of the
        // connection use one bound for the query.
        buffer.m_130072_(packet.query, 50);
    }
    public static SearchPacket decode(FriendlyByteBuf buffer) { return new SearchPacket(buffer.m_130242_(), buffer.m_130136_(50)); }
    public static void handle(SearchPacket packet, Supplier<NetworkEvent.Context> ctx) {
        var context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null && player.f_36096_.f_38840_ == packet.containerId && player.f_36096_ instanceof TerminalMenu menu) menu.setSearch(packet.query);
        });
        context.setPacketHandled(true);
    }
}
