/*
 * Drives the host to link a chest and a furnace, render the storage, crafting and furnace
 * terminals to PNG files, and expect the panel colour at one point inside each. Points are in
 * screen units, so the storage check at 60,197 reads image pixel 120,394.
 */
package zenvivan.chestterminal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class ScreenRenderTest {
    private static final int PANEL = 0xFF09233B;

    // The host paints at twice the screen's size.
    private static int pixel(String file, int x, int y) throws IOException { return ImageIO.read(new File(file)).getRGB(x * 2, y * 2); }

    @Test
    void eachTerminalPaintsItsPanels() throws IOException {
        Host.run("place chest 0 64 0", "use 0 64 0", "place furnace 2 64 0", "use 2 64 0", "run chestterminal", "render target/storage.png",
                "button Crafting", "render target/crafting.png", "run furnaceterminal", "render target/furnace.png");
        assertEquals(PANEL, pixel("target/storage.png", 10 + 50, 7 + 190));
        assertEquals(PANEL, pixel("target/crafting.png", 30 + 240, 31 + 130));
        assertEquals(PANEL, pixel("target/furnace.png", 30 + 240, 31 + 130));
    }
}
