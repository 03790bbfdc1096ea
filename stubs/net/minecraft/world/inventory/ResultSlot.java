// Stand-in for Minecraft's ResultSlot: takes only; taking uses up one of each grid stack.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ResultSlot extends Slot {
    private final CraftingContainer grid;

    public ResultSlot(Player player, CraftingContainer grid, Container result, int slot, int x, int y) {
        super(result, slot, x, y);
        this.grid = grid;
    }

    @Override public boolean m_5857_(ItemStack stack) { return false; }

    @Override
    public void m_142406_(Player player, ItemStack taken) {
        for (int i = 0; i < grid.m_6643_(); i++) if (!grid.m_8020_(i).m_41619_()) grid.m_7407_(i, 1);
    }
}
