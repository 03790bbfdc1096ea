// Stand-in for Forge's ForgeHooks: an item's burn time as fuel.
package net.minecraftforge.common;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;

public final class ForgeHooks {
    private ForgeHooks() {}

    public static int getBurnTime(ItemStack stack, RecipeType<?> type) { return stack.m_41619_() ? 0 : stack.m_41720_().burnTime(); }
}
