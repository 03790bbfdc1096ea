/*
 * Works out which block positions make up a chest, so that both halves of a double chest count as
 * one storage. positions() lists the halves, and canonical() picks one of them as the stable
 * position that links are stored under.
 */
package zenvivan.chestterminal;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;

public final class ChestLinks {
    private ChestLinks() {}

    public static List<BlockPos> positions(ServerLevel level, BlockPos pos) {
        // Reads the block state at pos and passes it to the state-based overload.
        return positions(level.m_8055_(pos), pos);
    }

    // A double chest yields both of its halves, anything else just the given position.
    public static List<BlockPos> positions(BlockState state, BlockPos pos) {
        // The other half is found by offsetting pos in the direction that ChestBlock.m_51584_
        // gives for this state.
        if (state.m_60734_() instanceof ChestBlock && state.m_61143_(ChestBlock.f_51479_) != ChestType.SINGLE)
            return List.of(pos.m_7949_(), pos.m_121945_(ChestBlock.m_51584_(state)).m_7949_());
        return List.of(pos.m_7949_());
    }

    // Picks the half with the smallest x, then y, then z so both halves map to the same link.
    public static BlockPos canonical(ServerLevel level, BlockPos pos) {
        List<BlockPos> parts = positions(level, pos);
        // A single chest, or any non-chest block, is its own canonical position.
        if (parts.size() == 1) return parts.get(0);
        BlockPos a = parts.get(0), b = parts.get(1);
        // Example: halves at (5,64,3) and (6,64,3) differ in x, so (5,64,3) is returned. Halves
        // that share x and y fall through to the z comparison.
        if (a.m_123341_() != b.m_123341_()) return a.m_123341_() < b.m_123341_() ? a : b;
        if (a.m_123342_() != b.m_123342_()) return a.m_123342_() < b.m_123342_() ? a : b;
        return a.m_123343_() < b.m_123343_() ? a : b;
    }
}
