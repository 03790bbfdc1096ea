/*
 * Carries a menu id and a filter value from client to server, where the filter is applied to the
 * player's open TerminalMenu.
 */
package zenvivan.chestterminal;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record FilterPacket(int containerId, int filter) {
    public static void encode(FilterPacket p, FriendlyByteBuf b) { b.m_130130_(p.containerId); b.m_130130_(p.filter); }
    public static FilterPacket decode(FriendlyByteBuf b) { return new FilterPacket(b.m_130242_(), b.m_130242_()); }
    public static void handle(FilterPacket p, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context c = supplier.get();
        c.enqueueWork(() -> {
            ServerPlayer sender = c.getSender();
            // The packet is ignored unless the sender's open menu still has the id the client sent
            // and is a TerminalMenu, so a packet for a menu already closed does nothing.
            if (sender != null && sender.f_36096_.f_38840_ == p.containerId
                    && sender.f_36096_ instanceof TerminalMenu m) {
                m.setFilter(p.filter);
            }
        });
        c.setPacketHandled(true);
    }
}
