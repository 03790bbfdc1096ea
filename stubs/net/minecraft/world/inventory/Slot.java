// Stand-in for Minecraft's Slot: one slot of a container, placed at x, y in its menu's screen.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container container;
    public final int x, y;
    private final int slot;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public int getSlotIndex() { return slot; }
    public ItemStack m_7993_() { return container.m_8020_(slot); }
    public boolean m_6657_() { return !m_7993_().m_41619_(); }
    public void m_5852_(ItemStack stack) { container.m_6836_(slot, stack); m_6654_(); }
    public void m_6654_() { container.m_6596_(); }
    public boolean m_6659_() { return true; }
    public boolean m_5857_(ItemStack stack) { return true; }
    public int maxStackSize(ItemStack stack) { return Math.min(container.m_6893_(), stack.m_41741_()); }
    public ItemStack remove(int amount) { return container.m_7407_(slot, amount); }
    /**
     * Does nothing here; the game's version passes the count that moved to an overload that
     * subclasses override.
     */
    public void m_40234_(ItemStack moved, ItemStack before) {}
    public void m_142406_(Player player, ItemStack taken) { m_6654_(); }
}
