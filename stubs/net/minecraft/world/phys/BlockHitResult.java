// Stand-in for Minecraft 1.20.1's BlockHitResult (host; see stubs/README.md)
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final BlockPos pos;
    private final Direction direction;
    private final boolean miss;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean miss) {
        super(location);
        this.pos = pos;
        this.direction = direction;
        this.miss = miss;
    }

    public BlockPos m_82425_() { return pos; }
    @Override public Type m_6662_() { return miss ? Type.MISS : Type.BLOCK; }
}
