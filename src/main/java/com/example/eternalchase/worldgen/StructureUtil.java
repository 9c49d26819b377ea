package com.example.eternalchase.worldgen;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

public final class StructureUtil {
    /**
     * Scans no higher than y=200, even in worlds that are taller.
     */
    private static final int MAX_PROBE_Y = 200;

    private StructureUtil() {}

    public static int findSurfaceY(ServerLevel level, int x, int z) {
        int min = level.m_141937_();
        int max = Math.min(level.m_151558_() - 1, MAX_PROBE_Y);
        // Scans top-down, so the first match is the highest qualifying block at or below the cap.
        // It returns one below the world's floor when none is found.
        for (int y = max; y >= min; y--) {
            BlockState state = level.m_8055_(new BlockPos(x, y, z));
            if (!state.m_60795_() && state.m_60804_(level, new BlockPos(x, y, z))) {
                return y;
            }
        }
        return min - 1;
    }
}
