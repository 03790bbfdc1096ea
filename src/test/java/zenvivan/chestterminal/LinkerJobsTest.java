/*
 * End-to-end checks through the host: what the mod registers at start, and how the linker item
 * links, unlinks and refuses blocks, along with its running totals, mode switch and persistence.
 * Each out.get(i) is what the i-th action printed.
 */
package zenvivan.chestterminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class LinkerJobsTest {
    @Test
    void modLoadsItsItemMenusMessagesAndCommands() {
        String start = Host.run().get(0);
        for (String line : List.of("item chestterminal:linker", "menu type chestterminal:terminal", "menu type chestterminal:furnace_terminal",
                "menu type chestterminal:crafting_terminal", "message 0 PagePacket", "message 5 OpenCraftingPacket", "message 6 ScrollPacket",
                "commands: chestterminal, furnaceterminal, kistenterminal, ofenterminal"))
            assertTrue(start.contains(line), start);
        // Seven message registrations in all, not only the three named above.
        assertEquals(7, start.lines().filter(line -> line.startsWith("message ")).count());
    }

    @Test
    void linkerIsInToolsAndUtilitiesOnly() {
        String tabs = Host.run("tabs").get(1);
        assertTrue(tabs.contains("tools_and_utilities: [chestterminal:linker]"), tabs);
        // Splitting with limit -1 keeps a trailing empty piece, so pieces minus one counts every
        // occurrence. A count of one means no other tab lists the linker.
        assertEquals(1, tabs.split("linker", -1).length - 1, tabs);
    }

    @Test
    void chestsLinkOnceAndUnlinkWhenSneaking() {
        var out = Host.run("place chest 0 64 0", "use 0 64 0", "place double_chest 2 64 0", "use 3 64 0", "use 2 64 0",
                "place trapped_chest 5 64 0", "use 5 64 0", "place big_chest 7 64 0", "use 7 64 0", "sneak on", "use 2 64 0");
        assertEquals("action bar: Storage linked (1 in total)\n", out.get(2));
        assertEquals("action bar: Storage linked (2 in total)\n", out.get(4));
        // The double chest at 2 and 3 counts once: using its other half reports linked again, but
        // the total stays 2.
        assertEquals("action bar: Storage linked (2 in total)\n", out.get(5));
        assertEquals("action bar: Storage linked (3 in total)\n", out.get(7));
        assertEquals("action bar: Storage linked (4 in total)\n", out.get(9));
        // Sneaking turns use into unlinking and lowers the total.
        assertEquals("action bar: Storage unlinked (3 in total)\n", out.get(11));
    }

    @Test
    void furnacesLinkAndSwitchTheLinkerMode() {
        var out = Host.run("place furnace 0 64 0", "use 0 64 0", "place smoker 2 64 0", "use 2 64 0", "place blast_furnace 4 64 0",
                "use 4 64 0", "model", "place chest 6 64 0", "use 6 64 0", "model", "sneak on", "use 4 64 0", "model");
        assertEquals("action bar: Furnace linked (1 in total)\n", out.get(2));
        assertEquals("action bar: Furnace linked (3 in total)\n", out.get(6));
        // Linking furnaces sets furnace mode 1.0, linking the chest switches it to 0.0, and
        // unlinking a furnace sets 1.0 again.
        assertEquals("furnace_mode = 1.0\n", out.get(7));
        assertEquals("furnace_mode = 0.0\n", out.get(10));
        assertEquals("action bar: Furnace unlinked (2 in total)\n", out.get(12));
        assertEquals("furnace_mode = 1.0\n", out.get(13));
    }

    @Test
    void otherBlocksAreNotLinkableAndOtherItemsUseBlocksAsUsual() {
        var out = Host.run("place stone 0 64 0", "use 0 64 0", "place barrel 2 64 0", "use 2 64 0", "give 1 coal", "hold coal", "use 2 64 0");
        assertEquals("action bar: This block cannot be linked\n", out.get(2));
        assertEquals("action bar: This block cannot be linked\n", out.get(4));
        // While holding another item, using the barrel goes through the normal block use.
        assertEquals("minecraft:barrel used as usual\n", out.get(7));
    }

    @Test
    void breakingEitherHalfDropsTheLinksToBoth() {
        var out = Host.run("place double_chest 0 64 0", "use 0 64 0", "break 1 64 0", "place chest 5 64 0", "use 5 64 0");
        // Breaking the half at 1 drops the link made at 0, so the next chest is counted as the
        // first again.
        assertEquals("action bar: Storage linked (1 in total)\n", out.get(5));
    }

    @Test
    void linksSurviveARestartInBothDimensions() {
        var out = Host.run("place chest 0 64 0", "use 0 64 0", "travel", "place chest 0 64 0", "use 0 64 0", "restart",
                "place chest 3 64 0", "use 3 64 0");
        // Chests at the same coordinates in two dimensions both count and survive the restart, so
        // the third link totals 3.
        assertEquals("action bar: Storage linked (3 in total)\n", out.get(8));
    }

    @Test
    void tooltipDescribesTheLinker() {
        assertEquals("tooltip: Linker\ntooltip: Right-click a chest or furnace to link it, sneak to unlink. Use in the air to open the terminal. (GRAY)\n",
                Host.run("tooltip").get(1));
    }
}
