// Stand-in for Minecraft's furnace-like blocks (furnace, smoker, blast furnace), with their LIT state.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class AbstractFurnaceBlock extends Block {
    public AbstractFurnaceBlock() { defaults.put(BlockStateProperties.f_61443_, false); }
}
