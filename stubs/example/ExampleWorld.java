// Example host: stands in for the game's content, a few blocks, items and crafting recipes.
package example;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

final class ExampleWorld {
    static final Map<String, Supplier<BlockEntity>> BLOCK_ENTITIES = new LinkedHashMap<>();

    private ExampleWorld() {}

    static void registerBlocksAndItems() {
        block("minecraft:stone", new Block(), null);
        // Minecraft gives a trapped chest its own TrappedChestBlockEntity; here it gets a plain
        // chest entity.
        block("minecraft:chest", new ChestBlock(), ChestBlockEntity::new);
        block("minecraft:trapped_chest", new ChestBlock(), ChestBlockEntity::new);
        block("minecraft:barrel", new Block(), () -> new BaseContainerBlockEntity(27));
        block("minecraft:furnace", new AbstractFurnaceBlock(), AbstractFurnaceBlockEntity::new);
        // The smoker and blast furnace share the plain furnace entity here, where Minecraft gives
        // each its own block entity class.
        block("minecraft:smoker", new AbstractFurnaceBlock(), AbstractFurnaceBlockEntity::new);
        block("minecraft:blast_furnace", new AbstractFurnaceBlock(), AbstractFurnaceBlockEntity::new);
        block("examplemod:big_chest", new Block(), () -> new BaseContainerBlockEntity(81));
        item("minecraft:stone", new BlockItem(block("stone"), new Item.Properties().tag("minecraft:stone_tool_materials")));
        item("minecraft:chest", new BlockItem(block("chest"), new Item.Properties().fuel(300).tag("forge:chests")));
        item("minecraft:oak_log", new BlockItem(new Block(), new Item.Properties().fuel(300).tag("minecraft:logs")));
        item("minecraft:oak_planks", new BlockItem(new Block(), new Item.Properties().fuel(300).tag("minecraft:planks")));
        item("minecraft:stick", new Item(new Item.Properties().fuel(100).tag("forge:rods/wooden")));
        item("minecraft:bread", new Item(new Item.Properties().food()));
        item("minecraft:iron_pickaxe", new TieredItem(new Item.Properties().m_41487_(1).tag("minecraft:pickaxes")));
        item("minecraft:iron_chestplate", new ArmorItem(new Item.Properties().m_41487_(1).tag("minecraft:trimmable_armor")));
        item("minecraft:coal", new Item(new Item.Properties().fuel(1600).tag("minecraft:coals")));
        item("minecraft:iron_ingot", new Item(new Item.Properties().tag("forge:ingots/iron")));
        item("minecraft:raw_iron", new Item(new Item.Properties().tag("forge:raw_materials/iron")));
    }

    private static void block(String id, Block block, Supplier<BlockEntity> blockEntity) {
        BuiltInRegistries.f_256975_.register(new ResourceLocation(id), block);
        if (blockEntity != null) BLOCK_ENTITIES.put(id.substring(id.indexOf(':') + 1), blockEntity);
    }

    private static void item(String id, Item item) { BuiltInRegistries.f_257033_.register(new ResourceLocation(id), item); }

    static Block block(String name) { return found(BuiltInRegistries.f_256975_.get(id(name)), name); }
    static Item item(String name) { return found(BuiltInRegistries.f_257033_.get(id(name)), name); }

    private static ResourceLocation id(String name) {
        return new ResourceLocation(name.contains(":") ? name : (name.equals("big_chest") ? "examplemod:" : "minecraft:") + name);
    }

    private static <T> T found(T value, String name) {
        if (value == null) throw new IllegalArgumentException("unknown " + name);
        return value;
    }

    static void addRecipes(RecipeManager recipes) {
        recipes.recipes.add(new Recipe(false, List.of(List.of(item("oak_log"))), new ItemStack(item("oak_planks"), 4)));
        recipes.recipes.add(new Recipe(true, List.of(List.of(item("oak_planks")), List.of(item("oak_planks"))), new ItemStack(item("stick"), 4)));
    }

    // A shaped recipe's rows of items must stand in the grid as drawn; a shapeless one's items anywhere.
    record Recipe(boolean shaped, List<List<Item>> rows, ItemStack result) implements CraftingRecipe {
        @Override
        public boolean m_5818_(CraftingContainer grid, Level level) {
            List<Item> items = new ArrayList<>();
            int top = grid.height(), left = grid.width(), bottom = -1, right = -1;
            for (int i = 0; i < grid.m_6643_(); i++) {
                if (grid.m_8020_(i).m_41619_()) continue;
                items.add(grid.m_8020_(i).m_41720_());
                top = Math.min(top, i / grid.width());
                bottom = Math.max(bottom, i / grid.width());
                left = Math.min(left, i % grid.width());
                right = Math.max(right, i % grid.width());
            }
            if (!shaped) {
                List<Item> wanted = new ArrayList<>(rows.stream().flatMap(List::stream).toList());
                // Items are matched by exact identity, with none of the tag or alternative
                // ingredients of Minecraft's recipes.
                return items.size() == wanted.size() && items.stream().allMatch(wanted::remove);
            }
            // A shaped layout must match as drawn; Minecraft's shaped recipes also accept it
            // mirrored left to right.
            if (bottom - top + 1 != rows.size() || right - left + 1 != rows.get(0).size()) return false;
            for (int r = 0; r < rows.size(); r++)
                for (int c = 0; c < rows.get(r).size(); c++)
                    if (grid.m_8020_((top + r) * grid.width() + left + c).m_41720_() != rows.get(r).get(c)) return false;
            return true;
        }

        @Override public ItemStack m_5874_(CraftingContainer grid, RegistryAccess access) { return result.m_41777_(); }
    }
}
