/*
 * Opens the crafting terminal for a server player through NetworkHooks, with a translated title
 * and no extra data. The menu is created on the server from the window id and the player's
 * inventory, and 1 is returned as the command result.
 */
package zenvivan.chestterminal;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.network.NetworkHooks;

public final class CraftingTerminalCommand {
    private CraftingTerminalCommand() {}
    public static int open(ServerPlayer player) {
        NetworkHooks.openScreen(player, new MenuProvider() {
            public Component m_5446_() { return Component.m_237115_("screen.chestterminal.crafting"); }
            public AbstractContainerMenu m_7208_(int id, Inventory inv, Player p) {
                return new CraftingTerminalMenu(id, inv);
            }
        }, buf -> {});
        return 1;
    }
}
