// Stand-in for Minecraft 1.20.1's PickaxeItem (host; see stubs/README.md)
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;

/** Mines the blocks of minecraft:mineable/pickaxe at its speed, and is the right tool for them. */
public class PickaxeItem extends Item {
    private final float speed;

    public PickaxeItem(float speed, Properties properties) {
        super(properties);
        this.speed = speed;
    }

    @Override public float getDestroySpeed(BlockState state) { return isCorrectToolForDrops(state) ? speed : 1.0f; }
    /**
     * Only the tag is checked, not the tier level vanilla also checks.
     */
    @Override public boolean isCorrectToolForDrops(BlockState state) { return state.m_204336_(BlockTags.MINEABLE_WITH_PICKAXE); }
}
