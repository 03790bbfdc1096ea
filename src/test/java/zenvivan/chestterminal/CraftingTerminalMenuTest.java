/*
 * Exercises CraftingTerminalMenu directly with a stub planks recipe, covering result matching and
 * where quick moves send each slot's stack. The put and at helpers are borrowed from
 * FurnaceTerminalMenuTest and write and read menu slots as text.
 */
package zenvivan.chestterminal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.stream.IntStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.level.Level;

/** Menu slots: 0 result, 1-9 grid, 10-36 main inventory, 37-45 hotbar. */
class CraftingTerminalMenuTest {
    /** Oak logs alone in one grid slot make four planks. */
    static final CraftingRecipe PLANKS = new CraftingRecipe() {
        // Matches only when exactly one grid slot is non-empty and holds oak logs. The count is
        // not checked, so two logs in one slot still match.
        @Override public boolean m_5818_(CraftingContainer grid, Level level) {
            var items = IntStream.range(0, 9).mapToObj(grid::m_8020_).filter(s -> !s.m_41619_()).toList();
            return items.size() == 1 && items.get(0).m_150930_(stack("oak_log", 1).m_41720_());
        }
        @Override public ItemStack m_5874_(CraftingContainer grid, RegistryAccess access) { return stack("oak_planks", 4); }
    };

    ServerPlayer player;
    CraftingTerminalMenu menu;

    @BeforeAll
    static void loadMod() { Host.run(); }

    @BeforeEach
    void open() {
        player = FurnaceTerminalMenuTest.player();
        // Each test gets a fresh player and server, so the stub recipe is added again every time.
        player.f_8924_.recipes.recipes.add(PLANKS);
        menu = new CraftingTerminalMenu(1, player.m_150109_());
    }

    static ItemStack stack(String item, int count) { return FurnaceTerminalMenuTest.stack(item, count); }
    void put(int slot, String item, int count) { FurnaceTerminalMenuTest.put(menu, slot, item, count); }
    String at(int slot) { return FurnaceTerminalMenuTest.at(menu, slot); }

    @Test
    void resultFillsTheInventoryFromTheHotbarEndCraftingUntilTheGridRunsOut() {
        put(5, "oak_log", 2);
        put(45, "stick", 1);
        // Two logs allow two crafts, 2 × 4 = 8 planks. They land in slot 44 because the stick
        // holds 45, the hotbar end.
        menu.clicked(0, 0, ClickType.QUICK_MOVE, player);
        assertEquals("8 oak_planks", at(44));
        assertEquals("empty", at(5));

        put(5, "oak_log", 1);
        // With slots 10 to 45 full of stone there is no room, so nothing is crafted: the result
        // still shows 4 planks and the log stays.
        for (int i = 10; i < 46; i++) put(i, "stone", 64);
        menu.clicked(0, 0, ClickType.QUICK_MOVE, player);
        assertEquals("4 oak_planks", at(0));
        assertEquals("1 oak_log", at(5));
    }

    @Test
    void gridMatchingNothingLeavesTheResultEmpty() {
        put(1, "oak_log", 1);
        assertEquals("4 oak_planks", at(0));
        // A second non-empty slot breaks the stub's one-stack rule, so the result empties.
        put(2, "stone", 1);
        assertEquals("empty", at(0));
    }

    @Test
    void gridStacksTopUpTheHotbarThenFillTheMainInventory() {
        put(37, "stone", 60);
        put(9, "stone", 10);
        // The hotbar is tried first: 4 of the 10 stone top slot 37 up to 64, and the other 6 go to
        // slot 10, the first main slot.
        menu.m_7648_(player, 9);
        assertEquals("64 stone", at(37));
        assertEquals("6 stone", at(10));
        assertEquals("empty", at(9));
    }

    @Test
    void mainAndHotbarStacksMoveOnlyIntoEachOther() {
        for (int i = 10; i < 37; i++) put(i, "raw_iron", 64);
        put(37, "stone", 5);
        // The main inventory is full of iron, and hotbar stone never goes to the grid, so nothing
        // moves.
        menu.m_7648_(player, 37);
        assertEquals("5 stone", at(37));
        // A zero-count stack empties slot 36, giving the stone one free main slot.
        put(36, "stone", 0);
        menu.m_7648_(player, 37);
        assertEquals("5 stone", at(36));

        for (int i = 37; i < 45; i++) put(i, "raw_iron", 64);
        put(45, "stone", 60);
        put(36, "stone", 10);
        put(35, "stone", 0);
        // Going the other way, 4 of the 10 top up slot 45 and 6 stay in 36. They go neither into
        // empty slot 35 of the same section nor into the grid.
        menu.m_7648_(player, 36);
        assertEquals("64 stone", at(45));
        assertEquals("6 stone", at(36));
        assertEquals("empty", at(35));
        for (int i = 1; i < 10; i++) assertEquals("empty", at(i));
    }
}
