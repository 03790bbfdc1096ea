// Stand-in for Minecraft's ItemStack: an item, a count and an optional tag.
package net.minecraft.world.item;

import java.util.Objects;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /**
     * Air is not checked here, though Minecraft's isEmpty also counts an air stack as empty.
     */
    public boolean m_41619_() { return this == f_41583_ || item == null || count <= 0; }
    /**
     * This returns the raw item, so EMPTY gives null, where Minecraft gives air for any empty
     * stack.
     */
    public Item m_41720_() { return item; }
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void m_41764_(int count) { if (this != f_41583_) this.count = count; }
    public void m_41769_(int amount) { m_41764_(count + amount); }
    public void m_41774_(int amount) { m_41764_(count - amount); }
    public int m_41741_() { return item == null ? 64 : item.properties.maxStackSize; }
    public boolean m_41614_() { return item != null && item.properties.edible; }
    public boolean m_150930_(Item other) { return item == other && !m_41619_(); }
    public boolean m_41782_() { return tag != null; }
    public CompoundTag m_41783_() { return tag; }
    public CompoundTag m_41784_() { if (tag == null) tag = new CompoundTag(); return tag; }
    public String m_41778_() { return item.m_41778_(); }
    public Component m_41786_() { return Component.m_237115_(m_41778_()); }
    public Stream<TagKey<Item>> m_204131_() { return item.properties.tags.stream(); }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    public ItemStack m_41620_(int amount) {
        int taken = Math.min(amount, m_41613_());
        ItemStack part = m_41777_();
        part.m_41764_(taken);
        m_41774_(taken);
        return taken <= 0 ? f_41583_ : part;
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) { return a.item == b.item && Objects.equals(a.tag, b.tag); }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a.m_41619_() ? b.m_41619_() : !b.m_41619_() && a.count == b.count && m_150942_(a, b);
    }

    @Override
    public String toString() { return m_41619_() ? "empty" : count + " " + BuiltInRegistries.f_257033_.m_7981_(item); }
}
