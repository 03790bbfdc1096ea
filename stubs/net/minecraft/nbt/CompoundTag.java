// Stand-in for Minecraft's compound NBT tag: named tags, read back with defaults when missing.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); }
    public Tag m_128423_(String key) { return tags.get(key); }
    public Set<String> m_128431_() { return tags.keySet(); }
    public void m_128359_(String key, String value) { tags.put(key, new StringTag(value)); }
    public void m_128356_(String key, long value) { tags.put(key, new NumericTag(value)); }
    public void m_128405_(String key, int value) { tags.put(key, new NumericTag(value)); }
    public void m_128379_(String key, boolean value) { tags.put(key, new NumericTag((byte) (value ? 1 : 0))); }
    /**
     * Stores a string tag; Minecraft stores a UUID as an int array.
     */
    public void m_128362_(String key, UUID value) { tags.put(key, new StringTag(value.toString())); }
    public String m_128461_(String key) { return tags.get(key) instanceof StringTag s ? s.value() : ""; }
    public long m_128454_(String key) { return tags.get(key) instanceof NumericTag n ? n.asLong() : 0L; }
    public int m_128451_(String key) { return tags.get(key) instanceof NumericTag n ? n.m_7047_() : 0; }
    public boolean m_128471_(String key) { return m_128451_(key) != 0; }
    public UUID m_128342_(String key) { return UUID.fromString(m_128461_(key)); }

    /**
     * Builds a new filtered list; Minecraft returns the stored list itself, or an empty one when
     * its type differs.
     */
    public ListTag m_128437_(String key, int type) {
        ListTag list = new ListTag();
        if (tags.get(key) instanceof ListTag l) for (Tag tag : l) if (tag.m_7060_() == type) list.add(tag);
        return list;
    }

    @Override public byte m_7060_() { return 10; }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    @Override public String toString() { return tags.toString(); }
}
