/*
 * A request carrying one boolean; handling it opens the furnace terminal for the sending player
 * when the boolean is true and the chest terminal when it is false.
 */
package zenvivan.chestterminal;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record OpenTerminalPacket(boolean furnace) {
    public static void encode(OpenTerminalPacket packet, FriendlyByteBuf buffer) {
        buffer.writeBoolean(packet.furnace);
    }

    public static OpenTerminalPacket decode(FriendlyByteBuf buffer) {
        return new OpenTerminalPacket(buffer.readBoolean());
    }

    public static void handle(OpenTerminalPacket packet, Supplier<NetworkEvent.Context> ctx) {
        var context = ctx.get();
        // The open runs through enqueueWork instead of directly in handle. A null sender skips it,
        // and the packet is marked handled in either case.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) {
                if (packet.furnace) {
                    FurnaceTerminalCommand.open(player);
                } else {
                    TerminalCommand.open(player);
                }
            }
        });
        context.setPacketHandled(true);
    }
}
