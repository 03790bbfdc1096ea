// Stand-in for Minecraft's ChestBlock: its TYPE and FACING, and the direction of its other half.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.Property;

public class ChestBlock extends Block {
    public static final Property<ChestType> f_51479_ = new Property<>("type");
    public static final Property<Direction> FACING = new Property<>("facing");

    /**
     * There is no waterlogged property, which Minecraft's chest state also has.
     */
    public ChestBlock() {
        defaults.put(f_51479_, ChestType.SINGLE);
        defaults.put(FACING, Direction.NORTH);
    }

    public static Direction m_51584_(BlockState state) {
        Direction facing = state.m_61143_(FACING);
        return state.m_61143_(f_51479_) == ChestType.LEFT ? facing.clockWise() : facing.counterClockWise();
    }
}
