// Stand-in for Minecraft's RecipeManager: the crafting recipes, looked up by grid.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.level.Level;

public final class RecipeManager {
    public final List<CraftingRecipe> recipes = new ArrayList<>();

    /**
     * The type argument is ignored, unlike Minecraft; the first matching recipe in list order
     * wins.
     */
    public Optional<CraftingRecipe> m_44015_(RecipeType<CraftingRecipe> type, CraftingContainer grid, Level level) {
        return recipes.stream().filter(recipe -> recipe.m_5818_(grid, level)).findFirst();
    }
}
