// Stand-in for Minecraft's BlockEntity: what a block holds beyond its state.
package net.minecraft.world.level.block.entity;

import net.minecraft.nbt.CompoundTag;

public class BlockEntity {
    public CompoundTag m_187482_() { return new CompoundTag(); }
}
