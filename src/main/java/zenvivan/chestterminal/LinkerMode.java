/*
 * Keeps a boolean under TAG on linker stacks that chooses furnace or chest mode; LinkerItem reads
 * it, and TerminalCommand.open writes it.
 */
package zenvivan.chestterminal;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class LinkerMode {
    public static final String TAG = "FurnaceMode";

    private LinkerMode() {}

    public static boolean isFurnace(ItemStack stack) {
        // m_41782_ is checked before the flag is read, so a stack that fails that check reads as
        // chest mode.
        return stack.m_41782_() && stack.m_41783_().m_128471_(TAG);
    }

    public static void set(ServerPlayer player, boolean furnace) {
        // Sets the mode on every linker in the main inventory and the offhand.
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_150930_(ChestTerminalMod.LINKER.get())) stack.m_41784_().m_128379_(TAG, furnace);
        }
        for (ItemStack stack : player.m_150109_().f_35976_) {
            if (stack.m_150930_(ChestTerminalMod.LINKER.get())) stack.m_41784_().m_128379_(TAG, furnace);
        }
    }
}
