// Stand-in for Minecraft's RecipeType: the crafting type.
package net.minecraft.world.item.crafting;

public final class RecipeType<T> {
    public static final RecipeType<CraftingRecipe> f_44107_ = new RecipeType<>();

    private RecipeType() {}
}
