/*
 * Shows many connected containers through one scrollable 9×6 grid: either one container per page,
 * or, when a search text or category filter is set, a combined list of matching slots across all
 * of them. rebuildVisibleSlots fills visibleSlots with (storage, slot) references, and
 * PageContainer maps each grid cell through the current scroll row into that list, so reads and
 * writes on the grid reach the real containers. Page, scroll, slot counts and a 32-bit item total
 * reach the client through DataSlot fields, while the client instance holds a 54-cell placeholder
 * and never builds a list. Grid edits set contentDirty, and the m_38946_ override then rebuilds
 * the list in place of the superclass step.
 */
package zenvivan.chestterminal;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.TieredItem;

public final class TerminalMenu extends AbstractContainerMenu {
    /**
     * Caps the slots read from each container when listing it, and sizes the client's placeholder
     * container.
     */
    public static final int MAX_STORAGE_SLOTS = 108;
    public static final int STORAGE_COLUMNS = 9;
    public static final int VISIBLE_STORAGE_ROWS = 6;
    public static final int VISIBLE_STORAGE_SLOTS = STORAGE_COLUMNS * VISIBLE_STORAGE_ROWS;

    /**
     * Upper bound on the combined search/filter list; both scan loops stop as soon as it is
     * reached.
     */
    private static final int MAX_SEARCH_RESULTS = 30_000;

    /**
     * storageIndex indexes storages and slot is a slot inside that container.
     */
    private record StorageRef(int storageIndex, int slot) {}

    private final List<Container> storages;
    private final PageContainer pageContainer;
    /**
     * Registered in declaration order by the constructor; the client reads the view state only
     * from these values.
     */
    private final DataSlot pageData = DataSlot.m_39401_();
    private final DataSlot pageCountData = DataSlot.m_39401_();
    private final DataSlot activeSlotsData = DataSlot.m_39401_();
    private final DataSlot storageSlotsData = DataSlot.m_39401_();
    private final DataSlot visibleSlotsData = DataSlot.m_39401_();
    private final DataSlot scrollRowData = DataSlot.m_39401_();
    /**
     * The item total is split into a low and a high 16-bit half, one per DataSlot.
     */
    private final DataSlot itemCountLow = DataSlot.m_39401_();
    private final DataSlot itemCountHigh = DataSlot.m_39401_();
    private final Player player;
    private final int connectedCount;
    private final boolean remote;

    /**
     * Server-only; on the client it stays empty because rebuildVisibleSlots returns early there.
     */
    private final List<StorageRef> visibleSlots = new ArrayList<>();
    private ItemSearchIndex searchIndex = ItemSearchIndex.empty();
    /**
     * Long.MIN_VALUE means nothing was recorded yet, so any other signature counts as a change on
     * first use.
     */
    private long searchIndexSignature = Long.MIN_VALUE;
    private long globalViewSignature = Long.MIN_VALUE;
    /**
     * Set by PageContainer writes and checked by m_38946_, which defers the rebuild until then.
     */
    private boolean contentDirty;
    private String search = "";
    private int filter = 0;

    /**
     * Client copy: reads only the connected count and backs the grid with one empty placeholder,
     * since real contents arrive through slot syncing.
     */
    public static TerminalMenu client(int id, Inventory inv, FriendlyByteBuf buf) {
        int connected = buf.m_130242_();
        return new TerminalMenu(id, inv, List.of(new SimpleContainer(MAX_STORAGE_SLOTS)), connected, true);
    }

    public TerminalMenu(int id, Inventory inv, List<Container> storages, int connectedCount) {
        this(id, inv, storages, connectedCount, false);
    }

    private TerminalMenu(int id, Inventory inv, List<Container> storages, int connectedCount, boolean remote) {
        super(ChestTerminalMod.TERMINAL.get(), id);
        // An immutable copy, so the storage list and its indices cannot shift under existing
        // StorageRef values.
        this.storages = List.copyOf(storages);
        this.player = inv.f_35978_;
        this.connectedCount = connectedCount;
        this.remote = remote;
        this.pageContainer = new PageContainer(remote);
        // Gives pageCount() a value before the first rebuild; on the server the rebuild then sets
        // it from storages.size().
        this.pageCountData.m_6422_(Math.max(1, connectedCount));
        m_38895_(pageData);
        m_38895_(pageCountData);
        m_38895_(activeSlotsData);
        m_38895_(storageSlotsData);
        m_38895_(visibleSlotsData);
        m_38895_(scrollRowData);
        m_38895_(itemCountLow);
        m_38895_(itemCountHigh);

        // Slot indices run 0–53 for the grid, 54–80 for the main inventory and 81–89 for the
        // hotbar; m_7648_ relies on the grid coming first.
        for (int row = 0; row < VISIBLE_STORAGE_ROWS; row++)
            for (int col = 0; col < STORAGE_COLUMNS; col++)
                m_38897_(new StorageSlot(pageContainer, col + row * STORAGE_COLUMNS, 120 + col * 18, 55 + row * 18));
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                m_38897_(new Slot(inv, col + row * 9 + 9, 24 + col * 32, 202 + row * 18));
        for (int col = 0; col < 9; col++)
            m_38897_(new Slot(inv, col, 24 + col * 32, 260));
        // Starts on page 0 at row 0 with the first list built; on the client this call does
        // nothing.
        rebuildVisibleSlots(true);
    }

    public int page() { return pageData.m_6501_(); }
    public int pageCount() { return Math.max(1, pageCountData.m_6501_()); }
    public int connectedCount() { return connectedCount; }
    public int activeSlots() { return activeSlotsData.m_6501_(); }
    public int storageSlots() { return storageSlotsData.m_6501_(); }
    public int visibleSlots() { return visibleSlotsData.m_6501_(); }
    public int scrollRow() { return scrollRowData.m_6501_(); }
    /**
     * Rows needed minus the six shown, e.g. 100 visible slots → (100+8)/9 = 12 rows → max scroll
     * row 6.
     */
    public int maxScrollRow() { return Math.max(0, ((visibleSlots() + STORAGE_COLUMNS - 1) / STORAGE_COLUMNS) - VISIBLE_STORAGE_ROWS); }
    /**
     * Joins the two halves, e.g. 70000 is sent as low 4464 and high 1, and 4464 | (1 << 16) gives
     * 70000 back.
     */
    public long itemCount() { return (itemCountLow.m_6501_() & 0xFFFFL) | ((itemCountHigh.m_6501_() & 0xFFFFL) << 16); }

    /**
     * Clamps to the page range, e.g. value 5 with 3 pages gives page 2; scroll returns to row 0
     * and the list is rebuilt without resetting the page.
     */
    public void setPage(int value) {
        int p = Math.max(0, Math.min(value, pageCount() - 1));
        pageData.m_6422_(p);
        scrollRowData.m_6422_(0);
        rebuildVisibleSlots(false);
        m_38946_();
    }
    /**
     * Ignored on the client; clamps against the server's own list size and skips all work when the
     * row is unchanged.
     */
    public void setScrollRow(int value) {
        if (remote) return;
        int row = Math.max(0, Math.min(value, maxScrollRowFor(visibleSlots.size())));
        if (scrollRowData.m_6501_() == row) return;
        scrollRowData.m_6422_(row);
        updateActiveWindow();
        m_182423_();
    }

    @Override
    public void m_7511_(int id, int value) {
        super.m_7511_(id, value);
        if (id == 0) pageContainer.setPage(value);
    }
    /**
     * Any new search or filter goes back to page 0, row 0, because the old position may not exist
     * in the new list.
     */
    public void setSearch(String value) { search = value == null ? "" : value.strip(); rebuildVisibleSlots(true); }
    public void setFilter(int value) { filter = Math.max(0, Math.min(3, value)); rebuildVisibleSlots(true); }

    /**
     * Server side this refreshes the item total, and in a global view it compares the current
     * storages signature with the one from the last rebuild, refreshing the search index if text
     * is set.
     */
    @Override
    public void m_38946_() {
        if (!remote) {
            updateItemCount();
            boolean globalView = !search.isBlank() || filter != 0;
            boolean globalViewChanged = false;
            if (globalView) {
                long signature = ItemSearchIndex.signature(storages);
                globalViewChanged = signature != globalViewSignature;
                if (!search.isBlank()) refreshSearchIndex(signature);
            }
            // rebuildVisibleSlots ends with its own m_182423_ call, so this path returns without
            // the superclass step.
            if (contentDirty || globalViewChanged) {
                contentDirty = false;
                rebuildVisibleSlots(false);
                return;
            }
        }
        super.m_38946_();
    }

    /**
     * True only when every connected container accepts the player; PageContainer always accepts,
     * so the check rests on this.
     */
    @Override
    public boolean m_6875_(Player player) { return storages.stream().allMatch(storage -> storage.m_6542_(player)); }
    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
    }

    /**
     * Returns an empty stack to end the move when nothing moved, otherwise a copy of the stack as
     * it was before the move.
     */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        if (index < 0 || index >= f_38839_.size()) return ItemStack.f_41583_;
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack current = slot.m_7993_();
        ItemStack copy = current.m_41777_();

        // Grid stacks go into the player slots (index 54 to the end), with the reverse flag set to
        // true.
        if (index < VISIBLE_STORAGE_SLOTS) {
            if (!m_38903_(current, VISIBLE_STORAGE_SLOTS, f_38839_.size(), true))
                return ItemStack.f_41583_;
        } else {
            // Player stacks go into the current page's container; in a global view the page count
            // is 1, so setPage can only choose page 0, the first container.
            ItemStack remaining = insertIntoCurrentStorage(current.m_41777_());
            int moved = current.m_41613_() - remaining.m_41613_();
            if (moved <= 0) return ItemStack.f_41583_;
            current.m_41764_(remaining.m_41613_());
        }
        if (current.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();
        // Rebuilt because the moved stack may change which slots match the search or filter.
        rebuildVisibleSlots(false);
        return copy;
    }

    /**
     * Clamps the page into the storage list, so a stale page number still picks an existing
     * container.
     */
    private Container currentStorage() {
        return storages.get(Math.max(0, Math.min(page(), storages.size() - 1)));
    }

    /**
     * Server-only; resetPage also zeroes page and scroll before the list is rebuilt.
     */
    private void rebuildVisibleSlots(boolean resetPage) {
        if (remote) return;
        contentDirty = false;
        if (resetPage) pageData.m_6422_(0);
        if (resetPage) scrollRowData.m_6422_(0);
        pageContainer.setPage(pageData.m_6501_());
        visibleSlots.clear();

        Container storage = currentStorage();
        storageSlotsData.m_6422_(Math.min(MAX_STORAGE_SLOTS, storage.m_6643_()));
        boolean searching = !search.isBlank();
        boolean globalView = searching || filter != 0;
        // Global view scans every container, listing at most MAX_STORAGE_SLOTS slots from each;
        // without search text the matcher keeps any non-empty stack, and matchesCategory then
        // applies the filter.
        if (globalView) {
            long signature = ItemSearchIndex.signature(storages);
            globalViewSignature = signature;
            Predicate<ItemStack> matcher;
            if (searching) {
                refreshSearchIndex(signature);
                matcher = searchIndex.matcher(search);
            } else {
                matcher = stack -> !stack.m_41619_();
            }

            for (int storageIndex = 0; storageIndex < storages.size(); storageIndex++) {
                Container candidate = storages.get(storageIndex);
                for (int slot = 0; slot < Math.min(candidate.m_6643_(), MAX_STORAGE_SLOTS); slot++) {
                    ItemStack stack = candidate.m_8020_(slot);
                    if (matcher.test(stack) && matchesCategory(stack)) {
                        visibleSlots.add(new StorageRef(storageIndex, slot));
                        if (visibleSlots.size() >= MAX_SEARCH_RESULTS) break;
                    }
                }
                if (visibleSlots.size() >= MAX_SEARCH_RESULTS) break;
            }
        } else {
            // Page view lists every slot of one container, empty ones too, so the grid mirrors
            // that container's layout.
            int storageIndex = Math.max(0, Math.min(page(), storages.size() - 1));
            for (int slot = 0; slot < Math.min(storage.m_6643_(), MAX_STORAGE_SLOTS); slot++) {
                ItemStack stack = storage.m_8020_(slot);
                if (filter == 0 || (!stack.m_41619_() && matchesCategory(stack)))
                    visibleSlots.add(new StorageRef(storageIndex, slot));
            }
        }

        visibleSlotsData.m_6422_(visibleSlots.size());
        // The scroll row is clamped to the new list before updateActiveWindow reads it; in the
        // other order the window could start past the end.
        scrollRowData.m_6422_(Math.min(scrollRowData.m_6501_(), maxScrollRowFor(visibleSlots.size())));
        updateActiveWindow();
        // A global view is one combined list, so paging collapses to a single page.
        pageCountData.m_6422_(globalView ? 1 : Math.max(1, storages.size()));
        updateItemCount();
        m_182423_();
    }

    private int maxScrollRowFor(int slotCount) {
        return Math.max(0, ((slotCount + STORAGE_COLUMNS - 1) / STORAGE_COLUMNS) - VISIBLE_STORAGE_ROWS);
    }

    /**
     * Counts grid cells with a list entry behind them, e.g. 100 entries at scroll row 6 start at
     * 54, leaving 46 active cells.
     */
    private void updateActiveWindow() {
        int first = scrollRowData.m_6501_() * STORAGE_COLUMNS;
        activeSlotsData.m_6422_(Math.max(0, Math.min(VISIBLE_STORAGE_SLOTS, visibleSlots.size() - first)));
    }

    /** Rebuilds the search index when the signature changed and reports whether it did. */
    private boolean refreshSearchIndex(long signature) {
        if (signature == searchIndexSignature) return false;
        searchIndex = ItemSearchIndex.build(storages);
        searchIndexSignature = signature;
        return true;
    }

    /**
     * Sums every slot of every container, with no MAX_STORAGE_SLOTS cap, and keeps the low 32 bits
     * across the two DataSlots.
     */
    private void updateItemCount() {
        long count = 0;
        for (Container storage : storages)
            for (int i = 0; i < storage.m_6643_(); i++) count += storage.m_8020_(i).m_41613_();
        itemCountLow.m_6422_((int) (count & 0xFFFFL));
        itemCountHigh.m_6422_((int) ((count >>> 16) & 0xFFFFL));
    }

    /**
     * Filter 1 keeps BlockItem, 2 keeps stacks that pass m_41614_, 3 keeps the listed tool, weapon
     * and armor classes, and 0 keeps everything.
     */
    private boolean matchesCategory(ItemStack stack) {
        Item item = stack.m_41720_();
        return switch (filter) {
            case 1 -> item instanceof BlockItem;
            case 2 -> stack.m_41614_();
            case 3 -> item instanceof TieredItem || item instanceof ArmorItem
                    || item instanceof BowItem
                    || item instanceof CrossbowItem || item instanceof ShieldItem
                    || item instanceof ShearsItem || item instanceof FishingRodItem;
            default -> true;
        };
    }

    /**
     * Works on a copy of source and returns what did not fit; the caller finds the moved amount
     * from the difference.
     */
    private ItemStack insertIntoCurrentStorage(ItemStack source) {
        Container storage = currentStorage();
        ItemStack remaining = source.m_41777_();
        for (int slot = 0; slot < storage.m_6643_() && !remaining.m_41619_(); slot++) {
            ItemStack existing = storage.m_8020_(slot);
            // The first pass only tops up non-empty stacks that ItemStack.m_150942_ accepts, each
            // up to the smaller of its own limit and the container's.
            if (!existing.m_41619_() && ItemStack.m_150942_(existing, remaining)) {
                int limit = Math.min(existing.m_41741_(), storage.m_6893_());
                int move = Math.min(limit - existing.m_41613_(), remaining.m_41613_());
                if (move > 0) {
                    existing.m_41769_(move);
                    remaining.m_41774_(move);
                    storage.m_6836_(slot, existing);
                }
            }
        }
        // The second pass puts the rest into empty slots, at most limit per slot, so partial
        // stacks are filled before new slots are used.
        for (int slot = 0; slot < storage.m_6643_() && !remaining.m_41619_(); slot++) {
            if (storage.m_8020_(slot).m_41619_()) {
                int limit = Math.min(remaining.m_41741_(), storage.m_6893_());
                storage.m_6836_(slot, remaining.m_41620_(Math.min(limit, remaining.m_41613_())));
            }
        }
        storage.m_6596_();
        return remaining;
    }

    /**
     * Maps a grid cell to an entry through the scroll row, e.g. cell 10 at row 2 gives index 28;
     * returns null on the client or past the list's end.
     */
    private StorageRef storageRef(int displaySlot) {
        if (remote) return null;
        int visibleIndex = scrollRowData.m_6501_() * STORAGE_COLUMNS + displaySlot;
        return displaySlot < 0 || displaySlot >= VISIBLE_STORAGE_SLOTS || visibleIndex >= visibleSlots.size()
                ? null : visibleSlots.get(visibleIndex);
    }

    /**
     * Hides grid cells beyond activeSlots; it reads the synced value, so client and server agree
     * on which cells exist.
     */
    private final class StorageSlot extends Slot {
        StorageSlot(Container container, int index, int x, int y) { super(container, index, x, y); }
        @Override public boolean m_6659_() { return getSlotIndex() < activeSlotsData.m_6501_(); }
    }

    /**
     * On the server each cell passes through storageRef to a real container slot; on the client it
     * uses the 54-cell clientPage.
     */
    private final class PageContainer implements Container {
        private final boolean remote;
        private final SimpleContainer clientPage = new SimpleContainer(VISIBLE_STORAGE_SLOTS);
        /**
         * The container of the most recent slot access, which receives m_6596_ calls made on this
         * view.
         */
        private Container touchedStorage;
        PageContainer(boolean remote) { this.remote = remote; }
        void setPage(int page) { }
        @Override public int m_6643_() { return VISIBLE_STORAGE_SLOTS; }
        @Override public boolean m_7983_() { return remote ? clientPage.m_7983_() : activeSlotsData.m_6501_() == 0; }
        @Override public ItemStack m_8020_(int slot) {
            if (remote) return clientPage.m_8020_(slot);
            StorageRef ref = storageRef(slot);
            if (ref == null) return ItemStack.f_41583_;
            touchedStorage = storages.get(ref.storageIndex());
            return touchedStorage.m_8020_(ref.slot());
        }
        @Override public ItemStack m_7407_(int slot, int amount) {
            if (remote) return clientPage.m_7407_(slot, amount);
            StorageRef ref = storageRef(slot);
            if (ref == null) return ItemStack.f_41583_;
            touchedStorage = storages.get(ref.storageIndex());
            ItemStack result = touchedStorage.m_7407_(ref.slot(), amount);
            if (!result.m_41619_()) {
                touchedStorage.m_6596_();
                // Marks the list stale, since a removed item may no longer match the search or
                // filter.
                contentDirty = true;
            }
            return result;
        }
        @Override public ItemStack m_8016_(int slot) {
            if (remote) return clientPage.m_8016_(slot);
            StorageRef ref = storageRef(slot);
            if (ref == null) return ItemStack.f_41583_;
            touchedStorage = storages.get(ref.storageIndex());
            ItemStack result = touchedStorage.m_8016_(ref.slot());
            if (!result.m_41619_()) contentDirty = true;
            return result;
        }
        @Override public void m_6836_(int slot, ItemStack stack) {
            if (remote) { clientPage.m_6836_(slot, stack); return; }
            StorageRef ref = storageRef(slot);
            if (ref == null) return;
            touchedStorage = storages.get(ref.storageIndex());
            touchedStorage.m_6836_(ref.slot(), stack);
            contentDirty = true;
        }
        /**
         * Forwards to the last container touched, if any, and marks the list for a rebuild.
         */
        @Override public void m_6596_() {
            if (remote) clientPage.m_6596_();
            else if (touchedStorage != null) {
                touchedStorage.m_6596_();
                contentDirty = true;
            }
        }
        @Override public boolean m_6542_(Player player) { return true; }
        /**
         * On the server this clears nothing, so clearing the view never empties the real
         * containers.
         */
        @Override public void m_6211_() { if (remote) clientPage.m_6211_(); }
    }
}
