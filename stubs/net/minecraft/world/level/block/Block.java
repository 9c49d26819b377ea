// Stand-in for Minecraft 1.20.1's Block (host; see stubs/README.md)
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour implements ItemLike {
    private BlockState defaultState;

    public Block(Properties properties) {
        super(properties);
        defaultState = new BlockState(this, new TreeMap<>(stateDefaults()));
    }

    /** Properties (all boolean here) this block's states carry, with their defaults. */
    protected Map<String, Boolean> stateDefaults() { return Map.of(); }

    public Properties properties() { return properties; }
    public BlockState m_49966_() { return defaultState; }
    public float m_155943_() { return properties.hardness; }

    public static int m_49956_(BlockState state) { return BuiltInRegistries.BLOCK.indexOf(state.m_60734_()); }

    @Override public Item m_5456_() { return Item.BY_BLOCK.get(this); }

    @Override public String toString() {
        Object id = BuiltInRegistries.BLOCK.m_7981_(this);
        return id == null ? "unregistered block" : id.toString();
    }
}
