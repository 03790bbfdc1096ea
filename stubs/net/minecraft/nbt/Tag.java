// Stand-in for Minecraft's NBT tag: a type id and a deep copy.
package net.minecraft.nbt;

public interface Tag {
    byte m_7060_();
    Tag m_6426_();
}
