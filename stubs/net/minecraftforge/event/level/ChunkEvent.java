// Stand-in for Forge 47's ChunkEvent (host; see stubs/README.md)
package net.minecraftforge.event.level;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.eventbus.api.Event;

public class ChunkEvent extends Event {
    private final Level level;
    private final ChunkAccess chunk;

    public ChunkEvent(Level level, LevelChunk chunk) {
        this.level = level;
        this.chunk = chunk;
    }

    public Level getLevel() { return level; }
    public ChunkAccess getChunk() { return chunk; }

    public static class Load extends ChunkEvent {
        public Load(Level level, LevelChunk chunk) {
            super(level, chunk);
        }
    }
}
