// Stand-in for Minecraft 1.20.1's Block (host; see stubs/README.md)
package net.minecraft.world.level.block;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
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

    /**
     * Gives the block's registry index, shared by all its states; the game numbers each block
     * state on its own.
     */
    public static int m_49956_(BlockState state) { return BuiltInRegistries.BLOCK.indexOf(state.m_60734_()); }

    /**
     * Null for a block without an item, where the game gives air.
     */
    @Override public Item m_5456_() { return Item.BY_BLOCK.get(this); }

    /**
     * What it drops when broken: a vanilla block drops itself; a mod block what its loot table
     * (data/<ns>/loot_tables/blocks/<path>.json) names: each roll of a pool gives its first item entry
     * whose conditions hold. survives_explosion always holds (nothing explodes here); no other
     * condition is known, so it never holds.
     */
    public List<ItemStack> drops() {
        ResourceLocation id = BuiltInRegistries.BLOCK.m_7981_(this);
        List<ItemStack> drops = new ArrayList<>();
        if (id.m_135827_().equals("minecraft")) {
            if (m_5456_() != null) drops.add(new ItemStack(this));
            return drops;
        }
        String file = "data/" + id.m_135827_() + "/loot_tables/blocks/" + id.m_135815_() + ".json";
        try (InputStream stream = Block.class.getClassLoader().getResourceAsStream(file)) {
            if (stream == null) return drops;
            Reader in = new InputStreamReader(stream, StandardCharsets.UTF_8);
            for (JsonElement p : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("pools")) {
                JsonObject pool = p.getAsJsonObject();
                if (!holds(pool)) continue;
                // Rolls must be a plain number here; the game also accepts a number provider
                // object.
                for (int roll = 0; roll < pool.get("rolls").getAsInt(); roll++) {
                    for (JsonElement e : pool.getAsJsonArray("entries")) {
                        JsonObject entry = e.getAsJsonObject();
                        if (!entry.get("type").getAsString().equals("minecraft:item") || !holds(entry)) continue;
                        drops.add(new ItemStack(BuiltInRegistries.ITEM.m_7745_(new ResourceLocation(entry.get("name").getAsString()))));
                        break;
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return drops;
    }

    private static boolean holds(JsonObject part) {
        if (!part.has("conditions")) return true;
        for (JsonElement c : part.getAsJsonArray("conditions")) {
            if (!c.getAsJsonObject().get("condition").getAsString().equals("minecraft:survives_explosion")) return false;
        }
        return true;
    }

    @Override public String toString() {
        Object id = BuiltInRegistries.BLOCK.m_7981_(this);
        return id == null ? "unregistered block" : id.toString();
    }
}
