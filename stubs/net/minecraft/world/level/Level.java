// Stand-in for Minecraft's Level: block states and block entities by position, and the time.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    private static final BlockState AIR = new Block().defaultState();
    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final RecipeManager recipes;
    private long dayTime;

    public Level(ResourceKey<Level> dimension, boolean clientSide, RecipeManager recipes) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        this.recipes = recipes;
    }

    public ResourceKey<Level> m_46472_() { return dimension; }
    public BlockState m_8055_(BlockPos pos) { return states.getOrDefault(pos, AIR); }
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }
    /**
     * Every position counts as loaded, where Minecraft checks that its chunk is.
     */
    public boolean m_46805_(BlockPos pos) { return true; }
    /**
     * Game time gives the day time here; Minecraft keeps the two apart.
     */
    public long m_46467_() { return dayTime; }
    public long m_46468_() { return dayTime; }
    public RecipeManager m_7465_() { return recipes; }
    public RegistryAccess m_9598_() { return new RegistryAccess(); }

    public void setBlock(BlockPos pos, BlockState state, BlockEntity blockEntity) {
        states.put(pos, state);
        if (blockEntity == null) blockEntities.remove(pos);
        else blockEntities.put(pos, blockEntity);
    }

    public void removeBlock(BlockPos pos) {
        states.remove(pos);
        blockEntities.remove(pos);
    }
}
