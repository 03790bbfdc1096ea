/*
 * Runs the furnace terminal through the host with a furnace, smoker and blast furnace linked in
 * that order, plus a linked chest, raw iron and coal. Index 0 of each output is what the terminal
 * command printed, and index i is what the i-th action printed.
 */
package zenvivan.chestterminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class FurnaceTerminalJobsTest {
    private static final String[] THREE_FURNACES = {"place furnace 0 64 0", "place smoker 2 64 0", "place blast_furnace 4 64 0",
            "use 0 64 0", "use 2 64 0", "use 4 64 0", "place chest 6 64 0", "use 6 64 0", "give 8 raw_iron", "give 5 coal", "run ofenterminal"};

    private static List<String> run(String... lines) { return Host.run(THREE_FURNACES, lines); }

    @Test
    void commandsOpenTheFurnaceTerminalInFurnaceMode() {
        // With nothing linked, the command only reports it in chat.
        assertEquals("chat: No furnaces linked\n", Host.run("run ofenterminal").get(1));
        var out = run("model", "keydown escape", "run furnaceterminal");
        assertEquals("screen opened: Furnaces\n", out.get(0));
        assertEquals("furnace_mode = 1.0\n", out.get(1));
        assertEquals("screen opened: Furnaces\n", out.get(3));
    }

    @Test
    void arrowButtonsSelectTheFurnace() {
        // The counter reads selected/linked. The < arrow is inactive on the first furnace and > on
        // the last.
        var out = run("screen", "button >", "button >", "screen", "button <", "screen");
        assertTrue(out.get(1).contains("[< inactive] [>]") && out.get(1).contains("| 1/3 |"), out.get(1));
        assertTrue(out.get(4).contains("[<] [> inactive]") && out.get(4).contains("| 3/3 |"), out.get(4));
        assertTrue(out.get(6).contains("[<] [>]") && out.get(6).contains("| 2/3 |"), out.get(6));
    }

    @Test
    void slotsAreTheSelectedFurnaces() {
        // With the smoker selected, only its contents change and the first furnace stays empty.
        // Breaking the blast furnace, which is linked but not shown, closes the screen.
        var out = run("button >", "shiftclick 86 251", "shiftclick 114 251", "contents 2 64 0", "click 150 147", "click 216 127",
                "contents 2 64 0", "shiftclick 150 107", "contents 2 64 0", "contents 0 64 0", "break 4 64 0");
        assertEquals("slot 0: 8 minecraft:raw_iron\nslot 1: 5 minecraft:coal\n", out.get(4));
        assertEquals("slot 0: 8 minecraft:raw_iron\n", out.get(7));
        assertEquals("", out.get(9));
        assertEquals("", out.get(10));
        assertEquals("broke the block at 4 64 0\nscreen closed\n", out.get(11));
    }

    @Test
    void flameAndArrowFollowTheSelectedFurnace() {
        // The data line starts with the selected index and then carries that furnace's own values,
        // so after > it shows the smoker rather than the burn given to the furnace.
        var out = run("burn 0 64 0 800 1600 50 200", "screen", "button >", "screen");
        assertTrue(out.get(2).contains("data: 0 800 1600 50 200"), out.get(2));
        assertTrue(out.get(4).contains("data: 1 0 200 0 200"), out.get(4));
    }

    @Test
    void storageAndFurnacesButtonsSwitchTerminals() {
        var out = run("button Storage", "button Furnaces");
        assertEquals("screen opened: Storage Terminal\n", out.get(1));
        assertEquals("screen opened: Furnaces\n", out.get(2));
    }
}
