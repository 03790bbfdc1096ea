/*
 * Builds TerminalMenu directly over two plain containers, 81 slots as page 0 and 27 as page 1, and
 * checks page and scroll clamping, category filters and shift-click moves. The grid shows six rows
 * of nine, so a storage or filtered view of r rows scrolls from 0 to at most r-6. Menu slots 0-53
 * are the grid and the player's inventory follows, with menu slot 54 as inventory slot 9 and 81 as
 * hotbar slot 0.
 */
package zenvivan.chestterminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TerminalMenuTest {
    final Player player = new Player(new Level(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld")), false, null), UUID.randomUUID());
    /**
     * JUnit makes a fresh test instance for each test, so every test starts with both containers
     * empty.
     */
    final SimpleContainer a = new SimpleContainer(81), b = new SimpleContainer(27);

    @BeforeAll
    static void load() { Host.run(); }

    static Item item(String name) { return BuiltInRegistries.f_257033_.get(new ResourceLocation("minecraft:" + name)); }

    TerminalMenu menu() { return new TerminalMenu(1, player.m_150109_(), List.of(a, b), 2); }

    /**
     * Sets the filter, then lists the first visibleSlots grid stacks, which under a filter are the
     * matches packed from slot 0.
     */
    static List<String> view(TerminalMenu menu, int filter) {
        menu.setFilter(filter);
        return menu.f_38839_.subList(0, menu.visibleSlots()).stream().map(slot -> slot.m_7993_().toString()).toList();
    }

    @Test
    void pageStaysWithinTheStoragesAndStartsAtTheTopRow() {
        TerminalMenu menu = menu();
        menu.setScrollRow(2);
        menu.setPage(-1);
        // Page -1 clamps to 0, and the page change resets the scroll row from 2 to 0. visibleSlots
        // is the whole storage, 81, not the 54 shown.
        assertEquals(List.of(0, 0, 81), List.of(menu.page(), menu.scrollRow(), menu.visibleSlots()));
        menu.setPage(7);
        // Page 7 clamps to the last page, 1, whose storage has 27 slots.
        assertEquals(List.of(1, 2, 27), List.of(menu.page(), menu.pageCount(), menu.visibleSlots()));
    }

    @Test
    void scrollStopsAtTheLastFullScreenOfRows() {
        a.m_6836_(27, new ItemStack(item("coal"), 3));
        TerminalMenu menu = menu();
        menu.setScrollRow(10);
        // 81 slots make 9 rows with 6 shown, so row 10 clamps to 3. Grid slot 0 then shows storage
        // slot 27, which holds the coal.
        assertEquals(3, menu.scrollRow());
        assertEquals(54, menu.activeSlots());
        assertEquals("3 minecraft:coal", menu.f_38839_.get(0).m_7993_().toString());
        menu.setScrollRow(-4);
        assertEquals(0, menu.scrollRow());
        assertEquals("3 minecraft:coal", menu.f_38839_.get(27).m_7993_().toString());
        menu.setPage(1);
        menu.setScrollRow(1);
        // The 27-slot storage fits in 3 rows, so it cannot scroll and only 27 grid slots are
        // active.
        assertEquals(List.of(0, 27), List.of(menu.scrollRow(), menu.activeSlots()));
        assertTrue(menu.f_38839_.get(26).m_6659_());
        assertFalse(menu.f_38839_.get(27).m_6659_());
        for (int i = 0; i < 58; i++) a.m_6836_(i, new ItemStack(item("stone"), 1));
        // Under filter 1 the 58 stones fill 7 rows, since the coal in slot 27 was overwritten.
        // Scrolling tops out at 7-6 = 1, leaving 58-9 = 49 active grid slots.
        menu.setFilter(1);
        menu.setScrollRow(9);
        assertEquals(List.of(1, 49), List.of(menu.scrollRow(), menu.activeSlots()));
    }

    @Test
    void categoryFilterShowsMatchingStacksOfAllStorages() {
        String[] inA = { "bread", "stone", "stick", "iron_pickaxe" }, inB = { "oak_log", "coal", "iron_chestplate" };
        for (int i = 0; i < inA.length; i++) a.m_6836_(i * 20, new ItemStack(item(inA[i]), 1));
        for (int i = 0; i < inB.length; i++) b.m_6836_(i * 9, new ItemStack(item(inB[i]), 1));
        TerminalMenu menu = menu();
        // Matches keep storage order, a before b, and slot order within each; stick and coal are
        // left out of filter 1.
        assertEquals(List.of("1 minecraft:stone", "1 minecraft:oak_log"), view(menu, 1));
        assertEquals(List.of("1 minecraft:bread"), view(menu, 2));
        assertEquals(List.of("1 minecraft:iron_pickaxe", "1 minecraft:iron_chestplate"), view(menu, 3));
        // Filter 9 gives the same view as filter 3, and -2 gives the unfiltered view with its two
        // pages.
        assertEquals(List.of("1 minecraft:iron_pickaxe", "1 minecraft:iron_chestplate"), view(menu, 9));
        assertEquals(1, menu.pageCount());
        view(menu, -2);
        assertEquals(List.of(2, 81), List.of(menu.pageCount(), menu.visibleSlots()));
    }

    @Test
    void quickMoveTopsUpThenFillsEmptySlotsOfTheCurrentStorageOnly() {
        a.m_6836_(3, new ItemStack(item("coal"), 60));
        a.m_6836_(5, new ItemStack(item("coal"), 10));
        a.m_6836_(4, new ItemStack(item("stone"), 1));
        player.m_150109_().f_35974_.set(9, new ItemStack(item("coal"), 64));
        TerminalMenu menu = menu();
        // Quick-moving menu slot 54 (inventory slot 9) returns a 64-coal stack and spreads the
        // coal. Slot 3 takes 4 and slot 5 takes 54, both reaching 64, and the last 6 go to the
        // first empty slot, 0.
        assertEquals("64 minecraft:coal", menu.m_7648_(player, 54).toString());
        assertEquals(List.of("6 minecraft:coal", "64 minecraft:coal", "1 minecraft:stone", "64 minecraft:coal", "empty"),
                List.of(a.m_8020_(0).toString(), a.m_8020_(3).toString(), a.m_8020_(4).toString(), a.m_8020_(5).toString(), a.m_8020_(1).toString()));
        assertTrue(player.m_150109_().f_35974_.get(9).m_41619_());

        a.m_6836_(3, new ItemStack(item("coal"), 50));
        for (int i = 0; i < 27; i++) b.m_6836_(i, new ItemStack(item("stone"), 64));
        b.m_6836_(13, new ItemStack(item("coal"), 60));
        player.m_150109_().f_35974_.set(0, new ItemStack(item("coal"), 10));
        menu.setPage(1);
        // On page 1 every slot but 13 is full stone, so only 4 of the hotbar's 10 coal fit. The
        // other 6 stay, and storage a is left alone though its slot 3 has room.
        menu.m_7648_(player, 81);
        assertEquals(List.of("64 minecraft:coal", "6 minecraft:coal", "50 minecraft:coal"),
                List.of(b.m_8020_(13).toString(), player.m_150109_().f_35974_.get(0).toString(), a.m_8020_(3).toString()));
        // A second move finds no room and returns empty, leaving the 6 coal in place.
        assertTrue(menu.m_7648_(player, 81).m_41619_());
        assertEquals("6 minecraft:coal", player.m_150109_().f_35974_.get(0).toString());
    }
}
