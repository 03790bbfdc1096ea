// Stand-in for Minecraft's Block: a block kind with default property values.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class Block {
    protected final Map<Property<?>, Object> defaults = new LinkedHashMap<>();

    public BlockState defaultState() { return new BlockState(this, defaults); }
}
