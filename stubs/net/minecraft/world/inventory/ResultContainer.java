// Stand-in for Minecraft's ResultContainer: the crafting result and the recipe that made it.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;

public class ResultContainer extends SimpleContainer {
    private CraftingRecipe recipe;

    public ResultContainer() { super(1); }

    public void m_6029_(CraftingRecipe recipe) { this.recipe = recipe; }

    @Override public ItemStack m_7407_(int slot, int amount) { return m_8016_(slot); }
}
