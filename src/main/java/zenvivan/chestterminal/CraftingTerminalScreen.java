/*
 * Client screen for a crafting terminal, drawn entirely from flat colored rectangles: a framed
 * background, a crafting panel with a 3 by 3 grid, an arrow and a result square, and an inventory
 * panel of four rows of nine wide cells. Its single button asks the server to switch to the
 * storage view. Each frame, m_88315_ runs m_280273_, then the superclass render, then the clock
 * from time(), then m_280072_.
 */
package zenvivan.chestterminal;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public final class CraftingTerminalScreen extends AbstractContainerScreen<CraftingTerminalMenu> {
    private static final int OUTER = 0xFF061321, PANEL = 0xFF09233B, SLOT = 0xFF071827, CYAN = 0xFF26DFF5, TEXT = 0xFFEAFBFF;

    public CraftingTerminalScreen(CraftingTerminalMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // These two values become the extent of the background drawn in m_7286_, and 280 by 238
        // covers both panels, which end at 272 and 236.
        f_97726_ = 280;
        f_97727_ = 238;
        f_97730_ = 14;
        f_97731_ = 142;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The button is offset from the same origin as the background, so it sits inside the
        // crafting panel; pressing it sends OpenTerminalPacket(false) to the server.
        m_142416_(new MasterButton(f_97735_ + 12, f_97736_ + 38, 78, 20,
                Component.m_237115_("screen.chestterminal.storage"),
                () -> ChestTerminalMod.CHANNEL.sendToServer(new OpenTerminalPacket(false))));
    }

    private void panel(GuiGraphics g, int x1, int y1, int x2, int y2) {
        g.m_280509_(x1, y1, x2, y2, 0xFF020912);
        g.m_280509_(x1 + 1, y1 + 1, x2 - 1, y2 - 1, PANEL);
        g.m_280509_(x1 + 2, y1 + 2, x2 - 2, y1 + 3, 0xFF145381);
    }

    private void slot(GuiGraphics g, int x, int y) {
        g.m_280509_(x, y, x + 18, y + 18, 0xFF02070D);
        g.m_280509_(x + 1, y + 1, x + 17, y + 17, SLOT);
    }

    private void wideSlot(GuiGraphics g, int x, int y) {
        g.m_280509_(x, y, x + 28, y + 18, 0xFF02070D);
        g.m_280509_(x + 1, y + 1, x + 27, y + 17, SLOT);
        // A darker 18-wide core is centered in the 28-wide cell, 5 pixels in from each side.
        g.m_280509_(x + 5, y + 1, x + 23, y + 17, 0xFF0A2033);
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        int x = f_97735_, y = f_97736_;
        g.m_280509_(x, y, x + f_97726_, y + f_97727_, OUTER);
        g.m_280509_(x + 2, y + 2, x + f_97726_ - 2, y + f_97727_ - 2, 0xFF0B2741);
        g.m_280509_(x + 4, y + 4, x + f_97726_ - 4, y + f_97727_ - 4, PANEL);
        g.m_280509_(x + 4, y + 4, x + f_97726_ - 4, y + 6, CYAN);
        panel(g, x + 8, y + 34, x + 272, y + 140); // crafting panel
        panel(g, x + 8, y + 148, x + 272, y + 236); // inventory panel
        // Cells step by their own 18-pixel size so their borders touch, and the grid ends at x
        // 149, just left of the arrow at 153.
        for (int r = 0; r < 3; r++) for (int c = 0; c < 3; c++) slot(g, x + 95 + c * 18, y + 63 + r * 18);
        slot(g, x + 177, y + 81); // result slot
        drawArrow(g, x + 153, y + 82);
        // Nine 28-wide columns end at x 266, inside the panel edge at 272; the separate row at 211
        // sits 4 pixels below the three rows, which end at 207.
        for (int r = 0; r < 3; r++) for (int c = 0; c < 9; c++) wideSlot(g, x + 14 + c * 28, y + 153 + r * 18);
        for (int c = 0; c < 9; c++) wideSlot(g, x + 14 + c * 28, y + 211);
    }

    private void drawArrow(GuiGraphics g, int x, int y) {
        // Simple pixelated arrow.
        g.m_280509_(x, y + 6, x + 16, y + 11, 0xFF123B5A);
        g.m_280509_(x + 16, y + 3, x + 20, y + 14, 0xFF123B5A);
        g.m_280509_(x + 20, y + 5, x + 23, y + 12, 0xFF123B5A);
        g.m_280509_(x + 2, y + 7, x + 17, y + 10, CYAN);
        g.m_280509_(x + 17, y + 5, x + 21, y + 12, 0xFF8AF7FF);
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        // Text here carries no f_97735_ or f_97736_ offset, unlike the clock drawn in m_88315_.
        g.m_280056_(f_96547_, "ZenviVan v1.0", 12, 10, TEXT, false);
        g.m_280614_(f_96547_, f_96539_, 104, 10, 0xFF74E8F7, false);
        g.m_280614_(f_96547_, Component.m_237115_("screen.chestterminal.crafting_grid"), 97, 53, 0xFF91CBEA, false);
        g.m_280614_(f_96547_, Component.m_237115_("screen.chestterminal.result"), 176, 70, 0xFF91CBEA, false);
    }

    private String time() {
        if (f_96541_.f_91073_ == null) return "--:--";
        // The value is shifted by 6000, wrapped at 24000 and read as 1000 per hour: 1500 gives t =
        // 7500, hour 7 and minutes 500 * 60 / 1000 = 30, so "07:30".
        long t = (f_96541_.f_91073_.m_46468_() + 6000L) % 24000L;
        return String.format("%02d:%02d", t / 1000L, ((t % 1000L) * 60L) / 1000L);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        g.m_280056_(f_96547_, time(), f_97735_ + 236, f_97736_ + 10, TEXT, false);
        m_280072_(g, mouseX, mouseY);
    }
}
