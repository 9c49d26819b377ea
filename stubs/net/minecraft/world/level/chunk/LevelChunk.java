// Stand-in for Minecraft 1.20.1's LevelChunk (host; see stubs/README.md)
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

/**
 * Holds only a position and no blocks, unlike Minecraft's chunk.
 */
public class LevelChunk implements ChunkAccess {
    private final Level level;
    private final ChunkPos pos;

    public LevelChunk(Level level, ChunkPos pos) {
        this.level = level;
        this.pos = pos;
    }

    @Override public ChunkPos m_7697_() { return pos; }
}
