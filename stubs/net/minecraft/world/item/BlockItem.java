// Stand-in for Minecraft's BlockItem: an item that places a block, named like the block.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    @Override public String m_41778_() { return "block" + super.m_41778_().substring(4); }
}
