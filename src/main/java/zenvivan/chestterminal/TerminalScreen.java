/*
 * Draws and drives a storage terminal screen: a search box, four category filters, two buttons
 * that send open packets, page arrows, and a hand-drawn scroll bar over a grid of storage slots.
 * Filtering, searching, paging and scrolling each send a packet on ChestTerminalMod.CHANNEL. The
 * screen then reads the page, page count and scroll row back from f_97732_ rather than computing
 * them itself. Scrolling keeps a local scrollTarget that is sent when it changes and is resynced
 * from f_97732_.scrollRow() on each tick unless the thumb is being dragged. Key, character and
 * slot-click input reaches the focused search box before anything else.
 */
package zenvivan.chestterminal;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import org.lwjgl.glfw.GLFW;

public final class TerminalScreen extends AbstractContainerScreen<TerminalMenu> {
    private static final int OUTER = 0xFF061321;
    private static final int PANEL = 0xFF09233B;
    private static final int LIGHT = 0xFF0C3151;
    private static final int SLOT = 0xFF071827;
    private static final int CYAN = 0xFF26DFF5;
    private static final int TEXT = 0xFFEAFBFF;

    private MasterButton prev, next;
    private EditBox search;
    private final MasterButton[] categories = new MasterButton[4];
    private int activeCategory;
    /**
     * Row the thumb is drawn at and the last row requested; it can differ from
     * f_97732_.scrollRow() until the tick handler adopts a new reported value.
     */
    private int scrollTarget;
    /**
     * Set to -1 by resetScrollTarget so that whatever row f_97732_ reports next counts as a
     * change, even if it equals the previous one.
     */
    private int lastServerScroll;
    private boolean draggingScroll;
    /**
     * True between a key press and its release while the search box has focus; m_6597_ uses it to
     * block keyboard-driven slot actions.
     */
    private boolean typingSearchKey;
    /**
     * Pixel distance from the thumb's top edge to the point where it was grabbed, kept so the
     * thumb does not jump under the cursor while dragging.
     */
    private int dragOffset;

    public TerminalScreen(TerminalMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // 320 by 286 are the extents that m_7286_ fills from f_97735_ and f_97736_.
        f_97726_ = 320;
        f_97727_ = 286;
        f_97730_ = 14;
        f_97731_ = 190;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Both start equal, so the first tick sees no change and leaves the thumb where it already
        // is.
        scrollTarget = f_97732_.scrollRow();
        lastServerScroll = scrollTarget;
        search = new EditBox(f_96547_, f_97735_ + 95, f_97736_ + 29, 211, 14,
                Component.m_237115_("screen.chestterminal.search"));
        search.m_94199_(50);
        search.m_94182_(false);
        search.m_94202_(TEXT);
        search.m_257771_(Component.m_237115_("screen.chestterminal.search"));
        // Runs on every edit, so each keystroke resets scrolling and sends the full current text
        // as one SearchPacket.
        search.m_94151_(value -> {
            resetScrollTarget();
            ChestTerminalMod.CHANNEL.sendToServer(new SearchPacket(f_97732_.f_38840_, value));
        });
        m_142416_(search);

        String[] keys = {"all", "blocks", "food", "gear"};
        for (int i = 0; i < categories.length; i++) {
            // Fixed copy of i for the lambda; the four buttons map to filter indices 0 to 3 in the
            // order of keys.
            int cat = i;
            categories[i] = m_142416_(new MasterButton(
                    f_97735_ + 12, f_97736_ + 53 + i * 23, 72, 18,
                    Component.m_237115_("screen.chestterminal." + keys[i]),
                    () -> category(cat)));
        }

        m_142416_(new MasterButton(
                f_97735_ + 12, f_97736_ + 146, 72, 18,
                Component.m_237115_("screen.chestterminal.furnaces"),
                () -> ChestTerminalMod.CHANNEL.sendToServer(new OpenTerminalPacket(true))));
        m_142416_(new MasterButton(
                f_97735_ + 12, f_97736_ + 167, 72, 18,
                Component.m_237115_("screen.chestterminal.crafting"),
                () -> ChestTerminalMod.CHANNEL.sendToServer(new OpenCraftingPacket())));

        prev = m_142416_(new MasterButton(
                f_97735_ + 258, f_97736_ + 170, 22, 18, Component.m_237113_("<"), () -> page(-1)));
        next = m_142416_(new MasterButton(
                f_97735_ + 284, f_97736_ + 170, 22, 18, Component.m_237113_(">"), () -> page(1)));

        // From here on prev and next are non-null, which is what updateButtons checks before
        // touching them.
        updateButtons();
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Any key handled by the search path never reaches super, so screen bindings such as
        // closing the screen stay inactive while typing.
        if (captureSearchKeyPressed(keyCode, scanCode, modifiers)) return true;
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_7920_(int keyCode, int scanCode, int modifiers) {
        if (captureSearchKeyReleased(keyCode, scanCode, modifiers)) return true;
        return super.m_7920_(keyCode, scanCode, modifiers);
    }

    // Surrounding GUI bindings cannot consume gameplay keys while the search box is focused.
    boolean captureSearchKeyPressed(int keyCode, int scanCode, int modifiers) {
        if (search != null && search.m_93696_()) {
            // Escape only drops focus from the box; the screen stays open, and a second Escape
            // then goes to super.
            if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
                typingSearchKey = false;
                search.m_93692_(false);
                return true;
            }

            // Set before forwarding the key so that a slot click caused by this same key sees the
            // flag.
            typingSearchKey = true;
            search.m_7933_(keyCode, scanCode, modifiers);
            // Returns true whether or not the box used the key, which stops it from falling
            // through to hotbar or drop bindings.
            return true;
        }
        return false;
    }

    boolean captureSearchKeyReleased(int keyCode, int scanCode, int modifiers) {
        if (search != null && search.m_93696_()) {
            search.m_7920_(keyCode, scanCode, modifiers);
            // Cleared in both branches so that a release never leaves slot actions blocked.
            typingSearchKey = false;
            return true;
        }
        typingSearchKey = false;
        return false;
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        // A character goes to super only if the box is unfocused or declines it.
        if (search != null && search.m_93696_() && search.m_5534_(codePoint, modifiers)) return true;
        return super.m_5534_(codePoint, modifiers);
    }

    @Override
    protected void m_6597_(Slot slot, int slotId, int mouseButton, ClickType clickType) {
        // While a key is held in the search box, keyboard-style slot actions are dropped; ordinary
        // PICKUP and QUICK_MOVE clicks still pass through.
        if (typingSearchKey && (clickType == ClickType.THROW || clickType == ClickType.SWAP
                || clickType == ClickType.CLONE || clickType == ClickType.PICKUP_ALL)) {
            return;
        }
        super.m_6597_(slot, slotId, mouseButton, clickType);
    }

    private void category(int category) {
        activeCategory = category;
        resetScrollTarget();
        // activeCategory changes at once on the client, and the filter itself is applied from the
        // packet's category index.
        ChestTerminalMod.CHANNEL.sendToServer(new FilterPacket(f_97732_.f_38840_, category));
        updateButtons();
    }

    private void page(int direction) {
        resetScrollTarget();
        // The requested page is not clamped here; the range is held by updateButtons, which
        // disables prev on page 0 and next on the last page.
        ChestTerminalMod.CHANNEL.sendToServer(new PagePacket(f_97732_.f_38840_, f_97732_.page() + direction));
    }

    private void resetScrollTarget() {
        scrollTarget = 0;
        // Also stops any drag, so a stale drag cannot push a row from the old result set.
        lastServerScroll = -1;
        draggingScroll = false;
    }

    private void updateButtons() {
        if (prev == null) return;
        // Called every tick because page and pageCount come from f_97732_ and change only after
        // packets take effect.
        prev.f_93623_ = f_97732_.page() > 0;
        next.f_93623_ = f_97732_.page() + 1 < f_97732_.pageCount();
        // The button of the current category gets f_93623_ false and the other three get true.
        for (int i = 0; i < categories.length; i++) categories[i].f_93623_ = i != activeCategory;
    }

    @Override
    public void m_181908_() {
        super.m_181908_();
        updateButtons();
        int serverScroll = f_97732_.scrollRow();
        // Adopts the reported row only when it changed and no drag is active; otherwise a drag
        // would fight the reported value.
        if (!draggingScroll && serverScroll != lastServerScroll) {
            lastServerScroll = serverScroll;
            scrollTarget = serverScroll;
        }
    }

    private void panel(GuiGraphics g, int x1, int y1, int x2, int y2, int color) {
        // One-pixel dark border, then the fill, then a one-pixel highlight line just inside the
        // top edge.
        g.m_280509_(x1, y1, x2, y2, 0xFF020912); g.m_280509_(x1 + 1, y1 + 1, x2 - 1, y2 - 1, color);
        g.m_280509_(x1 + 2, y1 + 2, x2 - 2, y1 + 3, 0xFF145381);
    }
    private void slot(GuiGraphics g, int x, int y) {
        g.m_280509_(x, y, x + 18, y + 18, 0xFF02070D); g.m_280509_(x + 1, y + 1, x + 17, y + 17, SLOT);
    }
    private void wideSlot(GuiGraphics g, int x, int y) {
        g.m_280509_(x, y, x + 32, y + 18, 0xFF02070D); g.m_280509_(x + 1, y + 1, x + 31, y + 17, SLOT);
        // A 32-wide frame with an 18-square inset from x+7 to x+25, which centres a normal
        // slot-sized area in the wider cell.
        g.m_280509_(x + 7, y + 1, x + 25, y + 17, 0xFF0A2033);
    }
    private static final int SCROLL_X = 293;
    private static final int SCROLL_Y = 54;
    private static final int SCROLL_WIDTH = 9;
    private static final int SCROLL_HEIGHT = 108;

    private int thumbHeight() {
        // Ceiling division of visibleSlots by STORAGE_COLUMNS, at least 1, giving the total number
        // of rows in the grid.
        int rows = Math.max(1, (f_97732_.visibleSlots() + TerminalMenu.STORAGE_COLUMNS - 1) / TerminalMenu.STORAGE_COLUMNS);
        if (rows <= TerminalMenu.VISIBLE_STORAGE_ROWS) return SCROLL_HEIGHT - 4;
        // The thumb is scaled to the visible share of the 104-pixel inner track, with a floor of
        // 16; with 6 visible of 24 rows that is 104*6/24 = 26.
        return Math.max(16, (SCROLL_HEIGHT - 4) * TerminalMenu.VISIBLE_STORAGE_ROWS / rows);
    }

    private int thumbTop() {
        int maxRow = f_97732_.maxScrollRow();
        int travel = SCROLL_HEIGHT - 4 - thumbHeight();
        if (maxRow <= 0 || travel <= 0) return SCROLL_Y + 2;
        // Maps the clamped row linearly onto the travel: with travel 78, maxRow 10 and
        // scrollTarget 5, the thumb sits 39 below the track's inner top, which is SCROLL_Y+2.
        return SCROLL_Y + 2 + Math.round(travel * (Mth.m_14045_(scrollTarget, 0, maxRow) / (float) maxRow));
    }

    private void drawScrollBar(GuiGraphics g, int x, int y, int mouseX, int mouseY) {
        int trackX = x + SCROLL_X;
        int trackY = y + SCROLL_Y;
        g.m_280509_(trackX, trackY, trackX + SCROLL_WIDTH, trackY + SCROLL_HEIGHT, 0xFF020912);
        g.m_280509_(trackX + 1, trackY + 1, trackX + SCROLL_WIDTH - 1, trackY + SCROLL_HEIGHT - 1, 0xFF061A2B);
        int top = y + thumbTop(), h = thumbHeight();
        boolean hovered = mouseX >= trackX && mouseX < trackX + SCROLL_WIDTH
                && mouseY >= top && mouseY < top + h;
        // Dim when there is nothing to scroll, bright while hovered or dragged, otherwise the
        // normal colour.
        int color = f_97732_.maxScrollRow() == 0 ? 0xFF173B51 : (draggingScroll || hovered ? 0xFF27DDF3 : 0xFF12729C);
        g.m_280509_(trackX + 2, top, trackX + SCROLL_WIDTH - 2, top + h, color);
        if (f_97732_.maxScrollRow() > 0) {
            g.m_280509_(trackX + 3, top + 1, trackX + SCROLL_WIDTH - 3, top + 3, 0xFF9AF5FF);
        }
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        int x = f_97735_, y = f_97736_;
        g.m_280509_(x, y, x + f_97726_, y + f_97727_, OUTER);
        g.m_280509_(x + 2, y + 2, x + f_97726_ - 2, y + f_97727_ - 2, 0xFF0B2741);
        g.m_280509_(x + 4, y + 4, x + f_97726_ - 4, y + f_97727_ - 4, PANEL);
        g.m_280509_(x + 4, y + 4, x + f_97726_ - 4, y + 6, CYAN);
        panel(g, x + 8, y + 25, x + 312, y + 47, LIGHT);
        panel(g, x + 8, y + 50, x + 89, y + 196, PANEL);
        panel(g, x + 91, y + 50, x + 312, y + 166, PANEL);

        // Clamped to [0, VISIBLE_STORAGE_SLOTS]; frames are drawn only for active slots, laid out
        // row by row STORAGE_COLUMNS wide with an 18-pixel pitch.
        int count = Math.max(0, Math.min(f_97732_.activeSlots(), TerminalMenu.VISIBLE_STORAGE_SLOTS));
        for (int i = 0; i < count; i++) {
            slot(g, x + 119 + i % TerminalMenu.STORAGE_COLUMNS * 18, y + 54 + i / TerminalMenu.STORAGE_COLUMNS * 18);
        }
        drawScrollBar(g, x, y, mouseX, mouseY);
        panel(g, x + 91, y + 168, x + 312, y + 196, PANEL);
        g.m_280509_(x + 96, y + 176, x + 250, y + 177, 0xFF0F456D);
        panel(g, x + 8, y + 198, x + 312, y + 284, PANEL);
        // Three rows of nine wide cells, then a separate row of nine at y+259, leaving a gap below
        // the third row.
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 9; c++) {
                wideSlot(g, x + 16 + c * 32, y + 201 + r * 18);
            }
        }
        for (int c = 0; c < 9; c++) {
            wideSlot(g, x + 16 + c * 32, y + 259);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        // These offsets carry no f_97735_/f_97736_, unlike the text drawn in m_88315_, so this
        // method draws in coordinates relative to the panel.
        g.m_280056_(f_96547_, "ZenviVan v1.0", 12, 10, TEXT, false);
        g.m_280614_(f_96547_, f_96539_, 104, 10, 0xFF74E8F7, false);
        g.m_280614_(f_96547_, Component.m_237110_("screen.chestterminal.stats",
                f_97732_.connectedCount(), f_97732_.itemCount()), 96, 181, 0xFFC8EEFF, false);
    }

    private String time() {
        if (f_96541_.f_91073_ == null) return "--:--";
        // Shifted and wrapped into a day of 24000: a value of 0 becomes 6000, which gives hours 6
        // and minutes 0, printed as "06:00".
        long ticks = (f_96541_.f_91073_.m_46468_() + 6000L) % 24000L;
        long hours = ticks / 1000L;
        // Each 1000 ticks is one hour, so a remainder of 500 gives 500*60/1000 = 30 minutes.
        long minutes = ticks % 1000L * 60L / 1000L;
        return String.format("%02d:%02d", hours, minutes);
    }

    private void smallCentered(GuiGraphics g, String text, int centerX, int y, int color) {
        float scale = 0.75f;
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(scale, scale, 1.0f);
        // Coordinates are divided by the scale so they land back where intended once the 0.75
        // scale applies; centreX 400 is drawn at 533, which becomes 399.75.
        g.m_280137_(f_96547_, text, (int) (centerX / scale), (int) (y / scale), color);
        g.m_280168_().m_85849_();
    }

    private boolean overStorage(double mouseX, double mouseY) {
        // The same bounds as the storage panel drawn in m_7286_, so wheel input scrolls only over
        // the grid area.
        return mouseX >= f_97735_ + 91 && mouseX < f_97735_ + 312
                && mouseY >= f_97736_ + 50 && mouseY < f_97736_ + 166;
    }

    private boolean overScrollBar(double mouseX, double mouseY) {
        return mouseX >= f_97735_ + SCROLL_X && mouseX < f_97735_ + SCROLL_X + SCROLL_WIDTH
                && mouseY >= f_97736_ + SCROLL_Y && mouseY < f_97736_ + SCROLL_Y + SCROLL_HEIGHT;
    }

    private void scrollTo(int row) {
        int clamped = Mth.m_14045_(row, 0, f_97732_.maxScrollRow());
        // An unchanged row sends nothing, so repeated drag events at one position do not flood the
        // channel.
        if (clamped == scrollTarget) return;
        scrollTarget = clamped;
        ChestTerminalMod.CHANNEL.sendToServer(new ScrollPacket(f_97732_.f_38840_, clamped));
    }

    private void dragScroll(double mouseY) {
        int maxRow = f_97732_.maxScrollRow();
        int travel = SCROLL_HEIGHT - 4 - thumbHeight();
        if (maxRow <= 0 || travel <= 0) {
            scrollTo(0);
            return;
        }
        // The inverse of thumbTop: travel 78, maxRow 10 and a thumb top 39 pixels into the track
        // give a ratio of 0.5 and row 5.
        double top = mouseY - (f_97736_ + SCROLL_Y + 2) - dragOffset;
        double ratio = Mth.m_14008_(top / travel, 0.0, 1.0);
        scrollTo((int) Math.round(ratio * maxRow));
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (overStorage(mouseX, mouseY) && f_97732_.maxScrollRow() > 0) {
            // A positive delta scrolls up; a fractional delta still moves at least one row.
            int rows = Math.max(1, (int) Math.round(Math.abs(delta)));
            scrollTo(scrollTarget + (delta > 0 ? -rows : rows));
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 0 && overScrollBar(mouseX, mouseY)) {
            if (f_97732_.maxScrollRow() > 0) {
                int top = f_97736_ + thumbTop(), height = thumbHeight();
                draggingScroll = true;
                // Grabbing the thumb keeps the offset at the grab point; clicking bare track
                // centres the thumb under the cursor and jumps there at once.
                dragOffset = mouseY >= top && mouseY < top + height ? (int) mouseY - top : height / 2;
                dragScroll(mouseY);
            }
            // The click is consumed even when nothing can scroll, so it never reaches whatever
            // lies under the track.
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (button == 0 && draggingScroll) {
            dragScroll(mouseY);
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (button == 0 && draggingScroll) {
            // Only a drag started on the bar ends here; other releases go to super as usual.
            draggingScroll = false;
            return true;
        }
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        g.m_280056_(f_96547_, time(), f_97735_ + 276, f_97736_ + 10, TEXT, false);
        smallCentered(g, (f_97732_.page() + 1) + "/" + f_97732_.pageCount(), f_97735_ + 282, f_97736_ + 191, TEXT);
        // Runs after the time and page text are drawn, so whatever it draws appears above them.
        m_280072_(g, mouseX, mouseY);
    }
}
