// Stand-in for Minecraft 1.20.1's BlockTags (host; see stubs/README.md)
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> f_13095_ = create("doors");
    public static final TagKey<Block> f_13102_ = create("trapdoors");
    public static final TagKey<Block> f_13035_ = create("leaves");
    public static final TagKey<Block> f_13038_ = create("beds");

    private BlockTags() {}

    private static TagKey<Block> create(String name) {
        return new TagKey<>(new ResourceLocation("minecraft", name));
    }
}
