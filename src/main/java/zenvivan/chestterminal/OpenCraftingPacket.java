/*
 * Carries no fields, so encode writes nothing and decode just builds a new instance; handling
 * opens the crafting terminal for the sending player.
 */
package zenvivan.chestterminal;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record OpenCraftingPacket() {
    public static void encode(OpenCraftingPacket packet, FriendlyByteBuf buffer) {
    }

    public static OpenCraftingPacket decode(FriendlyByteBuf buffer) {
        return new OpenCraftingPacket();
    }

    public static void handle(OpenCraftingPacket packet, Supplier<NetworkEvent.Context> ctx) {
        var context = ctx.get();
        // The open runs as queued work rather than during packet handling itself, and a null
        // sender is skipped.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) CraftingTerminalCommand.open(player);
        });
        context.setPacketHandled(true);
    }
}
