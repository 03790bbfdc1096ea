/*
 * Sends a chosen index for a menu id from client to server, where it is passed to select on the
 * player's open FurnaceTerminalMenu; both ints are read back in the order they were written.
 */
package zenvivan.chestterminal;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record FurnaceSelectPacket(int containerId, int index) {
    public static void encode(FurnaceSelectPacket p, FriendlyByteBuf b) {
        b.m_130130_(p.containerId); b.m_130130_(p.index);
    }
    public static FurnaceSelectPacket decode(FriendlyByteBuf b) {
        return new FurnaceSelectPacket(b.m_130242_(), b.m_130242_());
    }
    public static void handle(FurnaceSelectPacket p, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context c = supplier.get();
        c.enqueueWork(() -> {
            ServerPlayer sender = c.getSender();
            // As with FilterPacket, a mismatched id or menu type drops the packet silently.
            if (sender != null && sender.f_36096_.f_38840_ == p.containerId
                    && sender.f_36096_ instanceof FurnaceTerminalMenu m) {
                m.select(p.index);
            }
        });
        c.setPacketHandled(true);
    }
}
