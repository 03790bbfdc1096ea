/*
 * Sorts linked block entities into furnaces and storage, so each terminal picks its own blocks.
 * isStorage rejects everything isFurnace accepts, so the two never both return true. count applies
 * one of them to every link of an owner whose level exists and passes m_46805_.
 */
package zenvivan.chestterminal;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

public final class StorageKinds {
    private StorageKinds() {}

    public static boolean isFurnace(ServerLevel level, BlockPos pos, BlockEntity entity) {
        if (entity instanceof AbstractFurnaceBlockEntity || level.m_8055_(pos).m_60734_() instanceof AbstractFurnaceBlock) return true;
        String id = BuiltInRegistries.f_256975_.m_7981_(level.m_8055_(pos).m_60734_()).toString().toLowerCase();
        // Past the type checks, a block counts as a furnace only if its entity is a Container with
        // m_6643_() of at least 3 and its lowercased id contains one of these words. For example,
        // an id ending in stone_smelter matches with a value of 3 and does not match with 2.
        return entity instanceof Container container && container.m_6643_() >= 3 && (id.contains("furnace") || id.contains("smoker")
                || id.contains("blast_furnace") || id.contains("smelter") || id.contains("ofen"));
    }

    public static boolean isStorage(ServerLevel level, BlockPos pos, BlockEntity entity) {
        if (!(entity instanceof Container) || isFurnace(level, pos, entity)) return false;
        if (entity instanceof ChestBlockEntity) return true;
        String id = BuiltInRegistries.f_256975_.m_7981_(level.m_8055_(pos).m_60734_()).toString().toLowerCase();
        // Crafting blocks, workbenches and tables are left out.
        if (id.contains("crafting") || id.contains("workbench") || id.contains("table")) return false;
        // Reached only for entities that are not chests and ids that pass the exclusions, so an id
        // holding both chest and table was already rejected above.
        return id.contains("chest");
    }

    public static int count(ChestNetworkData data, UUID owner, MinecraftServer server, boolean furnace) {
        int count = 0;
        for (ChestNetworkData.Link link : data.links(owner)) {
            ServerLevel level = server.m_129880_(link.dimension());
            if (level == null || !level.m_46805_(link.pos())) continue;
            BlockEntity be = level.m_7702_(link.pos());
            if (be instanceof Container && (furnace ? isFurnace(level, link.pos(), be) : isStorage(level, link.pos(), be))) count++;
        }
        return count;
    }
}
