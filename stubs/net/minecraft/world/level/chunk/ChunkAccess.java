// Stand-in for Minecraft 1.20.1's ChunkAccess (host; see stubs/README.md)
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;

public interface ChunkAccess {
    ChunkPos m_7697_();
}
