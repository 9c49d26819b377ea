// Stand-in for Minecraft 1.20.1's Item (host; see stubs/README.md)
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    protected final Properties properties;

    public Item(Properties properties) {
        this.properties = properties;
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19098_(player.m_21120_(hand)).asPass();
    }

    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }
    public int m_41462_() { return properties.maxDamage; }
    /** Mining speed of this item against a block; 1 for anything that is not a tool. */
    public float getDestroySpeed(BlockState state) { return 1.0f; }
    /** True when this is the right tool for a block that needs one to drop. */
    public boolean isCorrectToolForDrops(BlockState state) { return false; }
    /** Melee damage this item adds to the holder's attack. */
    public float getAttackDamageBonus() { return 0.0f; }

    @Override public Item m_5456_() { return this; }

    @Override public String toString() {
        // Gives the full id with its namespace; vanilla's Item gives the path alone.
        Object id = BuiltInRegistries.ITEM.m_7981_(this);
        return id == null ? "unregistered item" : id.toString();
    }

    public static class Properties {
        int maxStack = 64;
        int maxDamage;

        public Properties m_41487_(int max) {
            maxStack = max;
            return this;
        }

        public Properties m_41503_(int durability) {
            maxDamage = durability;
            maxStack = 1;
            return this;
        }
    }
}
