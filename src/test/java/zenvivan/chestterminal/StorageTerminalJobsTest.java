/*
 * Plays scripted sessions through the host against a linked double chest in the overworld and a
 * linked single chest in the nether, then checks the printed output. The sessions cover opening
 * the terminal by command or linker, paging, scrolling, search, category filters, moving stacks
 * and closing. Each test reads out.get(n) as the output of the nth action it lists, counting from
 * 1. Screen points are slot centres: the grid starts at 138,70 and steps 18 pixels, so 192,124 is
 * column 3, row 3, which is grid slot 30.
 */
package zenvivan.chestterminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class StorageTerminalJobsTest {
    /**
     * Leaves 11 items in two storages. The double chest holds 5 logs and 2 bread, with the bread
     * in slot 3 of the half at x 1. The nether chest holds 3 planks and a pickaxe, and the player
     * travels there and back around it.
     */
    private static final String[] TWO_STORAGES = {"place double_chest 0 64 0", "put 0 64 0 0 5 oak_log", "put 1 64 0 3 2 bread",
            "use 1 64 0", "travel", "place chest 0 64 0", "put 0 64 0 0 3 oak_planks", "put 0 64 0 1 1 iron_pickaxe", "use 0 64 0", "travel"};

    private static List<String> run(String... lines) { return Host.run(TWO_STORAGES, lines); }

    @Test
    void commandsOpenTheTerminalOverEveryLinkedStorage() {
        var out = run("run chestterminal", "screen", "keydown escape", "run kistenterminal", "console chestterminal");
        assertEquals("screen opened: Storage Terminal\n", out.get(1));
        assertTrue(out.get(2).contains("Storages: 2, items: 11") && out.get(2).contains("data: 0 2 54 54 54 "), out.get(2));
        // kistenterminal opens the same terminal, while the console, having no player, gets an
        // error.
        assertEquals("screen opened: Storage Terminal\n", out.get(4));
        assertEquals("error: A player is required to run this command here\n", out.get(5));
        // With nothing linked the command only chats; once just a furnace is linked, the same
        // command opens the furnace terminal instead.
        var other = Host.run("run chestterminal", "place furnace 0 64 0", "use 0 64 0", "run chestterminal");
        assertEquals("chat: No storages or furnaces linked\n", other.get(1));
        assertEquals("screen opened: Furnaces\n", other.get(4));
    }

    @Test
    void linkerUsedInTheAirOpensTheTerminalOfItsMode() {
        var out = Host.run("place chest 0 64 0", "use 0 64 0", "use", "keydown escape", "place furnace 2 64 0", "use 2 64 0", "use");
        assertEquals("screen opened: Storage Terminal\n", out.get(3));
        // Linking the furnace switches the linker's mode, so the same use in the air now opens
        // Furnaces.
        assertEquals("screen opened: Furnaces\n", out.get(7));
    }

    @Test
    void pageButtonsTurnPages() {
        var out = run("run chestterminal", "screen", "button >", "screen");
        // Each storage is its own page: page 1 shows the double chest, and page 2 the nether
        // chest, whose pickaxe keeps its own slot 1.
        assertTrue(out.get(2).contains("[< inactive] [>]") && out.get(2).contains("| 1/2") && out.get(2).contains("5 minecraft:oak_log"), out.get(2));
        assertTrue(out.get(4).contains("[<] [> inactive]") && out.get(4).contains("| 2/2") && out.get(4).contains("slot 1 at 156,70: 1 minecraft:iron_pickaxe"), out.get(4));
        assertFalse(out.get(4).contains("oak_log"), out.get(4));
    }

    @Test
    void wheelAndScrollBarShiftTheRows() {
        var out = Host.run("place big_chest 0 64 0", "put 0 64 0 80 1 coal", "use 0 64 0", "run chestterminal", "wheel 200 100 -1", "screen",
                "click 307 64", "drag 307 168", "release 307 168", "screen", "wheel 200 100 3", "screen");
        // The sixth data value follows the scroll row. One wheel notch down gives 1, and dragging
        // the bar to the bottom gives 3, the most for 81 slots (9 rows less the 6 shown). A wheel
        // of +3 brings it back to 0.
        assertTrue(out.get(6).contains("data: 0 1 54 81 81 1 "), out.get(6));
        // At scroll row 3, grid slot 53 shows storage slot 3*9+53 = 80, where the coal was put.
        assertTrue(out.get(10).contains("data: 0 1 54 81 81 3 ") && out.get(10).contains("slot 53 at 282,160: 1 minecraft:coal"), out.get(10));
        assertTrue(out.get(12).contains("data: 0 1 54 81 81 0 "), out.get(12));
    }

    private static List<String> search(String query) {
        return run("run chestterminal", "click 200 42", "type " + query, "screen");
    }

    @Test
    void searchFindsItemsInEveryStorage() {
        String german = search("eichen").get(4);
        assertTrue(german.contains("minecraft:oak_log") && german.contains("minecraft:oak_planks") && !german.contains("bread"), german);
        // Matches from both storages are packed into one page, so the count drops from 1/2 to 1/1.
        assertTrue(german.contains("| 1/1"), german);
        // Case does not matter. The bread, stored in slot 3 of the chest's other half, appears in
        // grid slot 0 because matches are packed from the start.
        assertTrue(search("Bread").get(4).contains("slot 0 at 138,70: 2 minecraft:bread"));
        String tag = search("#pickaxes").get(4);
        assertTrue(tag.contains("iron_pickaxe") && !tag.contains("oak"), tag);
        String terms = search("oak planks").get(4);
        // Every word of the query must match, so oak_log, which lacks planks, drops out.
        assertTrue(terms.contains("oak_planks") && !terms.contains("oak_log"), terms);
        String mod = search("@chestterminal").get(4);
        assertFalse(mod.contains("slot 0 at"), mod);
        // Backspace after one typed letter empties the query and brings back the unfiltered two
        // pages.
        var cleared = run("run chestterminal", "click 200 42", "type x", "keydown backspace", "screen");
        assertTrue(cleared.get(5).contains("| 1/2") && cleared.get(5).contains("5 minecraft:oak_log"), cleared.get(5));
    }

    @Test
    void filterButtonsNarrowTheView() {
        // Each category button keeps only its own items, packed from grid slot 0 across both
        // storages.
        var out = run("run chestterminal", "button Blocks", "screen", "button Food", "screen", "button Gear", "screen");
        assertTrue(out.get(3).contains("oak_log") && out.get(3).contains("oak_planks") && !out.get(3).contains("bread"), out.get(3));
        assertTrue(out.get(5).contains("slot 0 at 138,70: 2 minecraft:bread") && !out.get(5).contains("oak"), out.get(5));
        assertTrue(out.get(7).contains("slot 0 at 138,70: 1 minecraft:iron_pickaxe") && !out.get(7).contains("bread"), out.get(7));
    }

    @Test
    void clicksMoveItemsBetweenStoragesAndInventory() {
        // The click at 138,70 lifts the five logs and the click at 74,275 drops them into
        // inventory slot 1. The shift-click on grid slot 30 sends the bread to the inventory, and
        // the shift-click on 74,275 sends the logs back to chest slot 0.
        var out = run("run chestterminal", "click 138 70", "click 74 275", "contents 0 64 0", "inventory",
                "shiftclick 192 124", "shiftclick 74 275", "contents 0 64 0", "inventory");
        assertEquals("", out.get(4));
        assertTrue(out.get(5).contains("slot 1: 5 minecraft:oak_log"), out.get(5));
        assertEquals("slot 0: 5 minecraft:oak_log\n", out.get(8));
        assertTrue(out.get(9).contains("2 minecraft:bread") && !out.get(9).contains("oak_log"), out.get(9));
    }

    @Test
    void breakingALinkedStorageClosesTheTerminalAndGivesBackTheCarriedStack() {
        // Breaking the half at x 1 makes the menu invalid, so the screen closes and the five logs
        // held on the cursor land in inventory slot 1.
        var out = run("run chestterminal", "click 138 70", "break 1 64 0", "inventory");
        assertEquals("broke the block at 1 64 0\nscreen closed\n", out.get(3));
        assertTrue(out.get(4).contains("slot 1: 5 minecraft:oak_log"), out.get(4));
    }

    @Test
    void slotClicksAreIgnoredWhileTypingAndEscapeLeavesTheSearchFirst() {
        // The a key goes down while the search box is focused. Until keyup a, the click at 200,190
        // and q over slot 0 change nothing; after it, q drops one log, taking 5 to 4. The first
        // escape only unfocuses the search box, and the second closes the screen.
        var out = run("run chestterminal", "click 200 42", "keydown a", "click 200 190", "move 138 70", "keydown q", "contents 0 64 0",
                "keyup a", "keydown q", "contents 0 64 0", "click 200 42", "keydown escape", "screen", "keydown escape");
        assertTrue(out.get(7).contains("slot 0: 5 minecraft:oak_log"), out.get(7));
        assertTrue(out.get(10).contains("slot 0: 4 minecraft:oak_log"), out.get(10));
        assertTrue(out.get(13).contains("[search \"\"]"), out.get(13));
        assertEquals("screen closed\n", out.get(14));
    }
}
