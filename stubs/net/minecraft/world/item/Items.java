// Stand-in for Minecraft 1.20.1's Items (host; see stubs/README.md)
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** The vanilla items the mod names, an iron pickaxe, and the block items of the stand-in's blocks. */
public final class Items {
    public static final Item f_42412_ = reg("arrow", new Item(new Item.Properties()));
    public static final Item IRON_PICKAXE = reg("iron_pickaxe", new PickaxeItem(6.0f, new Item.Properties().m_41503_(250)));

    static {
        Blocks.f_50016_.getClass();
        for (Block b : BuiltInRegistries.BLOCK.values()) {
            if (!b.properties().air && !b.properties().liquid) {
                // Every such block gets an item here; vanilla has none for wall_torch.
                reg(BuiltInRegistries.BLOCK.m_7981_(b).m_135815_(), new BlockItem(b, new Item.Properties()));
            }
        }
    }

    private Items() {}

    private static Item reg(String id, Item item) {
        return BuiltInRegistries.ITEM.register(new ResourceLocation("minecraft", id), item);
    }
}
