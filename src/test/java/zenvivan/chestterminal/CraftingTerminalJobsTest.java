/*
 * Drives the crafting terminal through scripted host actions, starting from a linked chest, some
 * logs, planks and one stone, the terminal command and its Crafting button. Clicks use screen
 * positions, and the screen dumps show which slot each is drawn at, such as slot 38 at 86,251 and
 * slot 4 at 134,121.
 */
package zenvivan.chestterminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class CraftingTerminalJobsTest {
    private static final String[] OPEN = {"place chest 0 64 0", "use 0 64 0", "give 3 oak_log", "give 8 oak_planks", "give 1 stone",
            "run chestterminal", "button Crafting"};

    private static List<String> run(String... lines) { return Host.run(OPEN, lines); }

    @Test
    void craftingButtonOpensTheCraftingTerminal() {
        assertEquals("screen opened: Crafting\n", run().get(0));
    }

    @Test
    void gridShowsTheMatchingRecipesResult() {
        // Logs placed at 134,103 give a 4-plank result. Putting them back and placing the item
        // from 142,251 there instead leaves no result slot in the dump.
        var out = run("click 86 251", "click 134 103", "screen", "click 134 103", "click 86 251", "click 142 251", "click 134 103", "screen");
        assertTrue(out.get(3).contains("slot 0 at 216,121: 4 minecraft:oak_planks"), out.get(3));
        assertFalse(out.get(8).contains("slot 0 at"), out.get(8));
    }

    @Test
    void takingTheResultUsesUpTheIngredients() {
        // One plank above the seven in slot 4 makes 4 sticks and uses one of each, leaving 6.
        // Right-clicking then takes half, 3, into the upper slot, so the shift-click crafts three
        // more times: 4 + 3 × 4 = 16 sticks with no planks left.
        var out = run("click 114 251", "rightclick 134 103", "click 134 121", "click 216 121", "screen", "click 198 251",
                "rightclick 134 121", "click 134 103", "shiftclick 216 121", "screen");
        assertTrue(out.get(5).contains("cursor: 4 minecraft:stick") && out.get(5).contains("slot 4 at 134,121: 6 minecraft:oak_planks"), out.get(5));
        assertTrue(out.get(10).contains("16 minecraft:stick") && !out.get(10).contains("oak_planks"), out.get(10));
    }

    @Test
    void whatIsLeftInTheGridGoesBackToTheInventory() {
        // Closing the screen and switching to Storage both hand the grid's logs back to the
        // player.
        var out = run("click 86 251", "click 134 103", "keydown escape", "inventory", "run chestterminal", "button Crafting",
                "click 86 251", "click 134 103", "button Storage", "inventory");
        assertTrue(out.get(4).contains("3 minecraft:oak_log"), out.get(4));
        assertEquals("screen opened: Storage Terminal\n", out.get(9));
        assertTrue(out.get(10).contains("3 minecraft:oak_log"), out.get(10));
    }

    @Test
    void shiftClickMovesBetweenGridInventoryAndHotbar() {
        // Shift-click sends grid to main slot 10, main to hotbar slot 38, and hotbar back to main.
        var out = run("click 86 251", "click 134 103", "shiftclick 134 103", "screen", "shiftclick 58 193", "screen", "shiftclick 86 251", "screen");
        assertTrue(out.get(4).contains("slot 10 at 58,193: 3 minecraft:oak_log"), out.get(4));
        assertTrue(out.get(6).contains("slot 38 at 86,251: 3 minecraft:oak_log") && !out.get(6).contains("slot 10 "), out.get(6));
        assertTrue(out.get(8).contains("slot 10 at 58,193: 3 minecraft:oak_log") && !out.get(8).contains("slot 38 "), out.get(8));
    }
}
