// Stand-in for Minecraft's TransientCraftingContainer: a grid that tells its menu of every change.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class TransientCraftingContainer extends SimpleContainer implements CraftingContainer {
    private final AbstractContainerMenu menu;
    private final int width, height;

    public TransientCraftingContainer(AbstractContainerMenu menu, int width, int height) {
        super(width * height);
        this.menu = menu;
        this.width = width;
        this.height = height;
    }

    /**
     * The game's CraftingContainer names these getWidth and getHeight.
     */
    @Override public int width() { return width; }
    @Override public int height() { return height; }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        ItemStack taken = super.m_7407_(slot, amount);
        if (!taken.m_41619_()) menu.m_6199_(this);
        return taken;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        super.m_6836_(slot, stack);
        menu.m_6199_(this);
    }
}
