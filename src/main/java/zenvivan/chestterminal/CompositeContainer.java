/*
 * Presents several containers as one, with slots numbered through the parts in list order. Reads
 * and writes go to the part that owns the slot. Out-of-range slots read as empty and ignore
 * writes, and notification calls are sent to every part.
 */
package zenvivan.chestterminal;

import java.util.List;

import net.minecraft.world.Clearable;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class CompositeContainer implements Container {
    private final List<Container> parts;
    private final int size;

    public CompositeContainer(List<Container> parts) {
        // The total size is computed once here, so parts that later change their own size make
        // m_6643_ and the slot mapping disagree.
        this.parts = List.copyOf(parts);
        this.size = parts.stream().mapToInt(Container::m_6643_).sum();
    }

    // Maps a slot of the combined container to the part holding it, or null if out of range.
    private At at(int slot) {
        // Example: for parts of 27 and 27 slots, slot 30 skips the first part (30 ≥ 27), becomes 3
        // and lands on slot 3 of the second part. Slot 54 passes both parts and yields null.
        for (Container c : parts) {
            if (slot < c.m_6643_()) return new At(c, slot);
            slot -= c.m_6643_();
        }
        return null;
    }

    @Override public int m_6643_() { return size; }
    @Override public boolean m_7983_() { return parts.stream().allMatch(Container::m_7983_); }

    @Override
    public ItemStack m_8020_(int slot) {
        At a = at(slot);
        // Unmapped slots return ItemStack.f_41583_ rather than throwing.
        return a == null ? ItemStack.f_41583_ : a.container.m_8020_(a.slot);
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        At a = at(slot);
        return a == null ? ItemStack.f_41583_ : a.container.m_7407_(a.slot, amount);
    }

    @Override
    public ItemStack m_8016_(int slot) {
        At a = at(slot);
        return a == null ? ItemStack.f_41583_ : a.container.m_8016_(a.slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        At a = at(slot);
        if (a != null) a.container.m_6836_(a.slot, stack);
    }

    @Override public void m_6596_() { parts.forEach(Container::m_6596_); }
    /**
     * True while every part is still valid.
     */
    @Override public boolean m_6542_(Player player) { return parts.stream().allMatch(part -> part.m_6542_(player)); }
    @Override public void m_6211_() { parts.forEach(Clearable::m_6211_); }
    @Override public void m_5856_(Player player) { parts.forEach(c -> c.m_5856_(player)); }
    @Override public void m_5785_(Player player) { parts.forEach(c -> c.m_5785_(player)); }

    private record At(Container container, int slot) {}
}
