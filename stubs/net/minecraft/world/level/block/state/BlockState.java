// Stand-in for Minecraft 1.20.1's BlockState (host; see stubs/README.md)
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/** A block with its property values; immutable. */
public final class BlockState {
    private final Block block;
    private final Map<String, Boolean> values;

    public BlockState(Block block, Map<String, Boolean> values) {
        this.block = block;
        this.values = values;
    }

    public Block m_60734_() { return block; }
    public boolean m_60713_(Block b) { return block == b; }
    public boolean m_204336_(TagKey<Block> tag) { return block.properties().tags.contains(tag) || BlockTags.fromData(tag).contains(block.toString()); }
    public boolean m_60795_() { return block.properties().air; }
    public boolean m_278721_() { return block.properties().liquid; }
    public int m_60791_() { return block.properties().lightEmission; }

    /** Full solid cube checks (redstone conductor, suffocating, view blocking): all the same here. */
    public boolean m_60828_(Level level, BlockPos pos) { return block.properties().fullBlock; }
    public boolean m_60838_(Level level, BlockPos pos) { return block.properties().fullBlock; }
    public boolean m_60804_(Level level, BlockPos pos) { return block.properties().fullBlock; }

    /** Stops entities and collider rays: solid blocks, and doors/trapdoors while closed. */
    public boolean blocksMotion() {
        return block.properties().collides && !values.getOrDefault("open", false);
    }

    public boolean m_61143_(BooleanProperty p) {
        Boolean v = values.get(p.name());
        if (v == null) throw new IllegalArgumentException("Cannot get property " + p.name() + " of " + block);
        return v;
    }

    /**
     * Returns a fresh state on every call, unlike Minecraft, which hands back one shared instance
     * per combination of values; equals compares block and values, so two such states still match.
     */
    public BlockState m_61124_(BooleanProperty p, boolean v) {
        if (!values.containsKey(p.name())) throw new IllegalArgumentException("Cannot set property " + p.name() + " of " + block);
        Map<String, Boolean> copy = new TreeMap<>(values);
        copy.put(p.name(), v);
        return new BlockState(block, copy);
    }

    public Map<String, Boolean> values() { return values; }

    @Override public boolean equals(Object o) {
        return o instanceof BlockState s && s.block == block && s.values.equals(values);
    }
    @Override public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }
    @Override public String toString() { return block + (values.isEmpty() ? "" : values.toString()); }
}
