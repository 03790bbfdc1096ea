/*
 * Opens the furnace terminal for a player. It walks the player's stored links, keeps each one
 * whose block entity is a Container that StorageKinds counts as a furnace, and opens a
 * FurnaceTerminalMenu over that list. It returns 1 when the screen opens, and 0 with a chat
 * message when no furnace is found.
 */
package zenvivan.chestterminal;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkHooks;

public final class FurnaceTerminalCommand {
    public static int open(ServerPlayer player) {
        List<Container> furnaces = new ArrayList<>();
        ChestNetworkData data = ChestNetworkData.get(player.m_284548_());
        // This runs before links() is read, so the loop works on the normalized data.
        data.normalize(player.m_20148_(), player.f_8924_);
        for (ChestNetworkData.Link link : data.links(player.m_20148_())) {
            ServerLevel level = player.f_8924_.m_129880_(link.dimension());
            // Links whose dimension is not found, or whose position fails m_46805_, are skipped
            // rather than read.
            if (level == null || !level.m_46805_(link.pos())) continue;
            BlockEntity blockEntity = level.m_7702_(link.pos());
            if (blockEntity instanceof Container container && StorageKinds.isFurnace(level, link.pos(), blockEntity)) {
                furnaces.add(new ValidatedContainer(level, link.pos(), container));
            }
        }
        if (furnaces.isEmpty()) {
            player.m_5661_(Component.m_237115_("message.chestterminal.no_furnaces"), false);
            return 0;
        }
        LinkerMode.set(player, true);
        NetworkHooks.openScreen(player, new MenuProvider() {
            @Override public Component m_5446_() { return Component.m_237115_("screen.chestterminal.furnaces"); }
            @Override public AbstractContainerMenu m_7208_(int id, Inventory inv, Player p) { return new FurnaceTerminalMenu(id, inv, furnaces); }
        }, buf -> buf.m_130130_(furnaces.size()));
        return 1;
    }
}
