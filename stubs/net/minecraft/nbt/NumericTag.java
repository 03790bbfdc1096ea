// Stand-in for Minecraft's numeric NBT tags (byte, int, long), holding one number.
package net.minecraft.nbt;

public final class NumericTag implements Tag {
    private final Number value;

    public NumericTag(Number value) { this.value = value; }

    public int m_7047_() { return value.intValue(); }
    public long asLong() { return value.longValue(); }

    /**
     * Shorts and floats report the int id 3 here, unlike Minecraft.
     */
    @Override public byte m_7060_() { return (byte) (value instanceof Byte ? 1 : value instanceof Long ? 4 : 3); }
    @Override public Tag m_6426_() { return this; }
    @Override public boolean equals(Object o) { return o instanceof NumericTag t && t.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    @Override public String toString() { return value.toString(); }
}
