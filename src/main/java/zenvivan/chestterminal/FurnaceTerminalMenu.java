/*
 * Builds a menu that shows one furnace from a list at a time: three slots forward to whichever
 * furnace is selected, and the player's inventory sits below them. Five synced integers carry the
 * selection and the burn and cook counters. On each call to m_38946_, outside the client-side
 * level, updateFurnaceProgress fills the counters from the selected furnace. It tries the
 * furnace's ContainerData, then its saved tag or named fields, then a name-scored scan of any
 * container's numeric fields and tag entries. If none of these yields values, it plays a
 * time-driven animation while the furnace looks active, and otherwise shows idle values.
 */
package zenvivan.chestterminal;

import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.common.ForgeHooks;

public final class FurnaceTerminalMenu extends AbstractContainerMenu {
    private final List<Container> furnaces;
    private final SelectedContainer selectedContainer;
    /**
     * Selection plus burn and cook counters; burnProgress and cookProgress scale these for
     * drawing, and clearProgress resets them to 0 of 200.
     */
    private final DataSlot selected = DataSlot.m_39401_(), burnTime = DataSlot.m_39401_(), burnDuration = DataSlot.m_39401_();
    private final DataSlot cookTime = DataSlot.m_39401_(), cookDuration = DataSlot.m_39401_();
    private final Player player;
    private final int furnaceCount;
    /**
     * Last selection seen by updateFurnaceProgress; -1 forces a memory reset on the first update.
     */
    private int lastProgressSelection = -1;
    private int burnPeak;
    /**
     * Level time when the fallback animation began, or -1 when it must restart on the next
     * fallback update.
     */
    private long fallbackBurnStart = -1L;
    private int fallbackBurnDuration = 200;
    private int fallbackFuelSignature;

    public static FurnaceTerminalMenu client(int id, Inventory inv, FriendlyByteBuf buf) {
        int count = buf.m_130242_();
        return new FurnaceTerminalMenu(id, inv, List.of(new SimpleContainer(3)), count, true);
    }

    public FurnaceTerminalMenu(int id, Inventory inv, List<Container> furnaces) {
        this(id, inv, furnaces, furnaces.size(), false);
    }

    private FurnaceTerminalMenu(int id, Inventory inv, List<Container> furnaces, int count, boolean remote) {
        super(ChestTerminalMod.FURNACE_TERMINAL.get(), id);
        // The furnace list is copied, so later changes to the caller's list do not move the slots.
        this.player = inv.f_35978_; this.furnaces = List.copyOf(furnaces); this.furnaceCount = count;
        this.selectedContainer = new SelectedContainer(remote);
        m_38895_(selected); m_38895_(burnTime); m_38895_(burnDuration); m_38895_(cookTime); m_38895_(cookDuration);
        // Slot indices 0-2 are the furnace slots; m_7648_ relies on this order.
        m_38897_(new Slot(selectedContainer, 0, 112, 68));        // input
        m_38897_(new Slot(selectedContainer, 1, 112, 108));       // fuel
        m_38897_(new Slot(selectedContainer, 2, 178, 88) { public boolean m_5857_(ItemStack s) { return false; } }); // output
        // Main inventory rows take menu indices 3-29. For example, r=0, c=0 maps inventory index 9
        // to x=20, y=154.
        for (int r = 0; r < 3; r++) for (int c = 0; c < 9; c++) m_38897_(new Slot(inv, c + r*9 + 9, 20 + c*28, 154 + r*18));
        for (int c = 0; c < 9; c++) m_38897_(new Slot(inv, c, 20 + c*28, 212));
        // Each furnace gets m_5856_ with the player here; m_6877_ pairs this with m_5785_ on every
        // furnace.
        furnaces.forEach(container -> container.m_5856_(player));
    }

    public int selected() { return selected.m_6501_(); }
    public int furnaceCount() { return furnaceCount; }
    /**
     * Scales burn to 0-13 and keeps any nonzero burn visible. For example, 100 of 200 gives 6,
     * while 1 of 1600 would floor to 0 and is raised to 1.
     */
    public int burnProgress() { int time = burnTime.m_6501_(), total = burnDuration.m_6501_(); return time > 0 && total > 0 ? Math.max(1, Math.min(13, time * 13 / total)) : 0; }
    /**
     * Scales cooking to 0-24. For example, 150 of 200 gives 150*24/200 = 18.
     */
    public int cookProgress() { int time = cookTime.m_6501_(), total = cookDuration.m_6501_(); return time > 0 && total > 0 ? Math.min(24, time * 24 / total) : 0; }

    public void select(int value) {
        // Clamps into 0..furnaceCount-1. With 4 furnaces, 7 becomes 3 and -2 becomes 0; with a
        // count of 0 the result is still 0.
        int next = Math.max(0, Math.min(value, furnaceCount - 1));
        // Switching furnaces drops the fallback animation state so the new furnace starts fresh.
        if (next != selected.m_6501_()) resetProgressMemory();
        selected.m_6422_(next);
        updateFurnaceProgress();
        m_38946_();
    }

    @Override public void m_38946_() { if (!player.m_9236_().f_46443_) updateFurnaceProgress(); super.m_38946_(); }

    /**
     * The menu stays valid only while every linked furnace passes its own check, not just the
     * selected one.
     */
    @Override public boolean m_6875_(Player player) { return furnaces.stream().allMatch(furnace -> furnace.m_6542_(player)); }
    @Override public void m_6877_(Player player) { super.m_6877_(player); furnaces.forEach(container -> container.m_5785_(player)); }

    /**
     * Shift-click: items leave the furnace slots for the inventory, searched from the end.
     * Inventory items go to the fuel slot when they have a burn time, and to the input slot
     * otherwise. The output slot never receives items.
     */
    @Override public ItemStack m_7648_(Player player, int index) {
        var slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        var stack = slot.m_7993_(); var copy = stack.m_41777_();
        // The range 3..size covers all 36 player slots, indices 3-38.
        if (index < 3) { if (!m_38903_(stack, 3, f_38839_.size(), true)) return ItemStack.f_41583_; }
        else { int target = ForgeHooks.getBurnTime(stack, null) > 0 ? 1 : 0; if (!m_38903_(stack, target, target + 1, false)) return ItemStack.f_41583_; }
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_); else slot.m_6654_();
        return copy;
    }

    private void updateFurnaceProgress() {
        if (furnaces.isEmpty()) { clearProgress(); return; }
        // Also catches selection changes made directly on the synced slot, not only those made
        // through select.
        if (selected.m_6501_() != lastProgressSelection) { lastProgressSelection = selected.m_6501_(); resetProgressMemory(); }

        var linked = selectedLink();
        // Unwraps a ValidatedContainer so the type checks below see the real block entity.
        var container = linked instanceof ValidatedContainer validated ? validated.current() : linked;
        int[] data = null;
        if (container instanceof AbstractFurnaceBlockEntity furnace) {
            // Preferred source: the furnace's own ContainerData, read by reflection.
            var values = furnaceData(furnace);
            if (values != null) data = values;
            else {
                var tag = furnace.m_187482_();
                data = new int[]{
                        value(tag, "BurnTime", furnace, "litTime", "f_58316_"),
                        value(tag, "", furnace, "litDuration", "f_58317_"),
                        value(tag, "CookTime", furnace, "cookingProgress", "f_58318_"),
                        value(tag, "CookTimeTotal", furnace, "cookingTotalTime", "f_58319_")
                };
            }
        }
        // Covers both non-vanilla containers and furnaces whose values could not be read at all.
        if (data == null) data = genericFurnaceData(container);
        if (data != null) {
            int burn = Math.max(0, data[0]), burnMax = Math.max(0, data[1]);
            int cook = Math.max(0, data[2]), cookMax = Math.max(0, data[3]);
            burnTime.m_6422_(clampData(burn));
            // A missing burn total falls back to at least 200. For example, burn 150 with no total
            // gives 200, burn 300 gives 300, and no burn gives 200.
            burnDuration.m_6422_(burnMax > 0 ? clampData(burnMax) : burn > 0 ? clampData(Math.max(burn, 200)) : 200);
            cookTime.m_6422_(clampData(cook));
            cookDuration.m_6422_(cookMax > 0 ? clampData(cookMax) : 200);
        } else if (looksActive(linked, container)) setAnimatedFallback(container);
        else clearProgress();
    }

    private void clearProgress() { burnTime.m_6422_(0); burnDuration.m_6422_(200); cookTime.m_6422_(0); cookDuration.m_6422_(200); }
    private void resetProgressMemory() { burnPeak = 0; fallbackBurnStart = -1L; fallbackBurnDuration = 200; fallbackFuelSignature = 0; }

    private int estimateBurnDuration(AbstractFurnaceBlockEntity furnace, int burn) {
        if (burn > burnPeak) burnPeak = burn;
        int fuelMax = ForgeHooks.getBurnTime(furnace.m_8020_(1), null);
        int stable = Math.max(fuelMax, burnPeak); if (stable <= 0) stable = 200;
        if (burn > stable) stable = burn;
        return stable;
    }

    /**
     * Returns the tag value when positive, otherwise the first field that can be read among the
     * given names. If none can be read, it returns the tag value, which is then 0 or negative.
     */
    private int value(CompoundTag tag, String tagName, Object target, String... fieldNames) {
        int value = !tagName.isEmpty() ? tag.m_128451_(tagName) : 0;
        if (value > 0) return value;
        for (var name : fieldNames) { var reflected = readInt(target, name); if (reflected != null) return reflected; }
        return value;
    }

    /**
     * Walks from the runtime class up through its superclasses. A missing field moves to the
     * parent, while any other failure gives null so the caller can try its next name.
     */
    private Integer readInt(Object target, String fieldName) {
        for (var type = target.getClass(); type != null; type = type.getSuperclass()) {
            try { var field = type.getDeclaredField(fieldName); field.setAccessible(true); return field.getInt(target); }
            catch (NoSuchFieldException ignored) {}
            catch (IllegalAccessException | RuntimeException ignored) { return null; }
        }
        return null;
    }

    private int[] furnaceData(AbstractFurnaceBlockEntity furnace) {
        var dataAccess = readObject(furnace, "dataAccess", "f_58311_");
        if (dataAccess instanceof ContainerData data && data.m_6499_() >= 4) {
            return new int[]{data.m_6413_(0), data.m_6413_(1), data.m_6413_(2), data.m_6413_(3)};
        }
        return null;
    }

    /**
     * Each name is searched across the whole class chain before the next name is tried, but an
     * access failure ends the search at once with null.
     */
    private Object readObject(Object target, String... fieldNames) {
        for (var name : fieldNames) {
            for (var type = target.getClass(); type != null; type = type.getSuperclass()) {
                try { var field = type.getDeclaredField(name); field.setAccessible(true); return field.get(target); }
                catch (NoSuchFieldException ignored) {}
                catch (IllegalAccessException | RuntimeException ignored) { return null; }
            }
        }
        return null;
    }

    /**
     * Heuristic source for any container. An instance ContainerData field with at least four
     * entries wins outright. Otherwise named numbers are scored, and it returns null unless a burn
     * or cook value is positive.
     */
    private int[] genericFurnaceData(Container container) {
        if (container == null) return null;
        var direct = scanContainerData(container);
        if (direct != null) return direct;
        var values = new LinkedHashMap<String, Integer>();
        // Fields go in first; tag entries with the same normalized key then replace their values,
        // while the map keeps the first-seen order.
        collectFields(container, values, "");
        if (container instanceof BlockEntity blockEntity) {
            try { collectTag(blockEntity.m_187482_(), values, ""); } catch (RuntimeException ignored) {}
        }
        int burn = pick(values, true, false), burnMax = pick(values, true, true);
        int cook = pick(values, false, false), cookMax = pick(values, false, true);
        if (burn <= 0 && cook <= 0) return null;
        // Missing totals are guessed. For example, burn 50 with a coal-like fuel of burn time 1600
        // gives a total of 1600, and with no fuel the remembered fallback duration is used, at
        // least 200.
        if (burnMax <= 0 && burn > 0) burnMax = Math.max(burn, Math.max(fuelDuration(container), 200));
        if (cookMax <= 0 && cook > 0) cookMax = 200;
        return new int[]{burn, burnMax, cook, cookMax};
    }

    private int[] scanContainerData(Object target) {
        // Takes the first qualifying field found, starting with the most derived class, and reads
        // its indices 0-3 as burn, burn total, cook and cook total.
        for (var type = target.getClass(); type != null; type = type.getSuperclass()) for (var field : type.getDeclaredFields()) {
            try {
                if (Modifier.isStatic(field.getModifiers())) continue;
                field.setAccessible(true);
                var value = field.get(target);
                if (value instanceof ContainerData data && data.m_6499_() >= 4) return new int[]{data.m_6413_(0), data.m_6413_(1), data.m_6413_(2), data.m_6413_(3)};
            } catch (RuntimeException | IllegalAccessException ignored) {}
        }
        return null;
    }

    private void collectFields(Object target, Map<String, Integer> values, String prefix) {
        for (var type = target.getClass(); type != null; type = type.getSuperclass()) for (var field : type.getDeclaredFields()) {
            try { if (Modifier.isStatic(field.getModifiers())) continue; var fieldType = field.getType();
                // Only integral primitives are kept; getLong widens the narrower types. Negative
                // values are dropped and values are capped at 32000, the same ceiling clampData
                // uses.
                if (fieldType != int.class && fieldType != short.class && fieldType != byte.class && fieldType != long.class) continue;
                field.setAccessible(true); long value = field.getLong(target);
                if (value >= 0L && value <= Integer.MAX_VALUE) values.put(norm(prefix + field.getName()), (int) Math.min(value, 32000));
            } catch (RuntimeException | IllegalAccessException ignored) {}
        }
    }

    private void collectTag(CompoundTag tag, Map<String, Integer> values, String prefix) {
        // Nested compounds are flattened with dotted prefixes, which norm then strips, so
        // "a.litTime" becomes "alittime".
        for (var key : tag.m_128431_()) { var child = tag.m_128423_(key); var name = prefix + key;
            if (child instanceof NumericTag numeric) { int value = numeric.m_7047_(); if (value >= 0) values.put(norm(name), Math.min(value, 32000)); }
            else if (child instanceof CompoundTag compound) collectTag(compound, values, name + ".");
        }
    }

    private int pick(Map<String, Integer> values, boolean burn, boolean max) {
        int best = 0, bestScore = -1;
        for (var entry : values.entrySet()) {
            int score = score(entry.getKey(), burn, max);
            // The comparison is strict, so on a tie the entry inserted earliest keeps the slot; a
            // map with no positive score yields 0.
            if (score > bestScore && score > 0) { bestScore = score; best = entry.getValue(); }
        }
        return best;
    }

    private int score(String name, boolean burn, boolean max) {
        boolean maxName = hasAny(name, "duration", "total", "max", "maximum", "capacity", "limit", "required", "needed");
        boolean burnName = hasAny(name, "lit", "burn", "fuel", "heat", "fire");
        boolean cookName = hasAny(name, "cook", "cooking", "smelt", "smelting", "progress", "process", "processing", "recipe");
        // Burn names must mention burning. They are refused when they also carry cook words
        // together with progress or cook terms, and cook names are refused when they carry burn
        // words without such terms.
        if (burn) { if (!burnName || (cookName && hasAny(name, "progress", "cook", "smelt", "process"))) return 0; }
        else if (!cookName || (burnName && !hasAny(name, "progress", "cook", "smelt", "process"))) return 0;
        // Totals need a max-like word and current values must lack one. For example, "littime"
        // scores 1+2+4 = 7 for current burn, and "cookingtotaltime" scores 1+2+4+3 = 10 for cook
        // total.
        if (max && !maxName) return 0; if (!max && maxName) return 0;
        int score = 1;
        if (name.contains("time")) score += 2;
        if (name.contains("lit")) score += burn ? 4 : 0;
        if (name.contains("burn")) score += burn ? 3 : 0;
        if (name.contains("fuel")) score += burn ? 2 : 0;
        if (name.contains("cook") || name.contains("smelt")) score += burn ? 0 : 4;
        if (name.contains("progress") || name.contains("process")) score += burn ? 0 : 3;
        if (maxName) score += 3;
        return score;
    }

    private boolean hasAny(String value, String... parts) { for (var part : parts) if (value.contains(part)) return true; return false; }
    private String norm(String value) { return value.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", ""); }
    private int clampData(int value) { return Math.max(0, Math.min(32000, value)); }

    private void setAnimatedFallback(Container container) {
        long time = player.m_9236_().m_46467_();
        int maxBurn = fuelDuration(container), signature = fuelSignature(container, maxBurn);
        // The animation restarts on first use or whenever the fuel item, its count or its burn
        // time changes. Consuming one fuel item changes the count, so each item gets a fresh bar.
        if (fallbackBurnStart < 0L || signature != fallbackFuelSignature) {
            fallbackBurnStart = time; fallbackBurnDuration = maxBurn; fallbackFuelSignature = signature;
        }
        int total = Math.max(1, Math.min(32000, fallbackBurnDuration));
        // Elapsed ticks stay within 0..total-1, so the bar never quite empties. For example, a
        // total of 1600 with 400 ticks elapsed shows 1200.
        int elapsed = (int) Math.min(total - 1, Math.max(0, time - fallbackBurnStart));
        burnDuration.m_6422_(total); burnTime.m_6422_(Math.max(1, total - elapsed));
        cookDuration.m_6422_(200);
        // Cooking cycles through 0-199 on level time while the input slot holds items.
        cookTime.m_6422_(canCook(container) ? (int) (time % 200) : 0);
    }

    /**
     * Uses the fuel-slot item's burn time capped at 32000; with no burnable fuel it keeps the
     * current fallback duration, at least 1.
     */
    private int fuelDuration(Container container) {
        if (container != null && container.m_6643_() > 1) {
            int burn = ForgeHooks.getBurnTime(container.m_8020_(1), null);
            if (burn > 0) return Math.min(32000, burn);
        }
        return Math.max(1, Math.min(32000, fallbackBurnDuration));
    }

    private int fuelSignature(Container container, int maxBurn) {
        ItemStack fuel = container != null && container.m_6643_() > 1 ? container.m_8020_(1) : ItemStack.f_41583_;
        // An empty fuel slot gives just the duration, so refilling it changes the signature and
        // restarts the animation.
        return fuel.m_41619_() ? maxBurn : Objects.hash(fuel.m_41720_(), fuel.m_41613_(), maxBurn);
    }

    private boolean looksActive(Container linked, Container container) {
        if (container == null) return false;
        if (linked instanceof ValidatedContainer validated) {
            var state = validated.level().m_8055_(validated.pos());
            // A furnace counts as active when its block state has this boolean property set to
            // true, whatever its slots hold.
            if (state.m_61138_(BlockStateProperties.f_61443_) && Boolean.TRUE.equals(state.m_61143_(BlockStateProperties.f_61443_))) return true;
        }
        return canCook(container) && hasFuel(container);
    }

    private boolean canCook(Container c) { return c != null && c.m_6643_() > 0 && !c.m_8020_(0).m_41619_(); }
    /**
     * Any non-empty fuel slot counts as fuel, even an item with no burn time.
     */
    private boolean hasFuel(Container c) { return c != null && c.m_6643_() > 1 && (!c.m_8020_(1).m_41619_() || ForgeHooks.getBurnTime(c.m_8020_(1), null) > 0); }
    /**
     * Clamped at both ends, so a stale selection still picks a real furnace.
     */
    private Container selectedLink() { return furnaces.get(Math.max(0, Math.min(selected.m_6501_(), furnaces.size() - 1))); }

    /**
     * The menu's three slots are bound to this one object, so changing the selection redirects
     * them to another furnace without rebuilding slots. Reads and writes pass to current(), and
     * the size is always 3.
     */
    private final class SelectedContainer implements Container {
        private final boolean remote;
        SelectedContainer(boolean remote) { this.remote = remote; }
        private Container current() { return remote ? FurnaceTerminalMenu.this.furnaces.get(0) : FurnaceTerminalMenu.this.furnaces.get(Math.min(FurnaceTerminalMenu.this.selected.m_6501_(), FurnaceTerminalMenu.this.furnaces.size() - 1)); }
        @Override public int m_6643_() { return 3; }
        @Override public boolean m_7983_() { return current().m_7983_(); }
        @Override public ItemStack m_8020_(int slot) { return current().m_8020_(slot); }
        @Override public ItemStack m_7407_(int slot, int amount) { return current().m_7407_(slot, amount); }
        @Override public ItemStack m_8016_(int slot) { return current().m_8016_(slot); }
        @Override public void m_6836_(int slot, ItemStack stack) { current().m_6836_(slot, stack); }
        @Override public void m_6596_() { current().m_6596_(); }
        /**
         * Always true here; m_6875_ checks the real furnaces.
         */
        @Override public boolean m_6542_(Player player) { return true; }
        @Override public void m_6211_() { current().m_6211_(); }
    }
}
