// Stand-in for Minecraft's BlockStateProperties: the LIT property of furnaces.
package net.minecraft.world.level.block.state.properties;

public final class BlockStateProperties {
    public static final Property<Boolean> f_61443_ = new Property<>("lit");

    private BlockStateProperties() {}
}
