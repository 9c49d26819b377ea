// Stand-in for Minecraft 1.20.1's Blocks (host; see stubs/README.md)
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** The vanilla blocks the mod and the flat world use. */
public final class Blocks {
    public static final Block f_50016_ = reg("air", "air", 0.0f, 0);
    public static final Block f_50069_ = reg("stone", "stone", 1.5f, 0);
    public static final Block f_50122_ = reg("granite", "stone", 1.5f, 0);
    public static final Block f_50228_ = reg("diorite", "stone", 1.5f, 0);
    public static final Block f_50334_ = reg("andesite", "stone", 1.5f, 0);
    public static final Block f_50652_ = reg("cobblestone", "stone", 2.0f, 0);
    public static final Block f_50493_ = reg("dirt", "soil", 0.5f, 0);
    public static final Block f_50546_ = reg("coarse_dirt", "soil", 0.5f, 0);
    public static final Block f_152549_ = reg("rooted_dirt", "soil", 0.5f, 0);
    public static final Block f_50440_ = reg("grass_block", "soil", 0.6f, 0);
    public static final Block f_50195_ = reg("mycelium", "soil", 0.6f, 0);
    public static final Block f_50752_ = reg("bedrock", "stone", -1.0f, 0);
    public static final Block f_50134_ = reg("netherrack", "stone", 0.4f, 0);
    public static final Block f_49990_ = reg("water", "liquid", 100.0f, 0);
    public static final Block f_50705_ = reg("oak_planks", "wood", 2.0f, 0);
    public static final Block f_50154_ = reg("oak_door", "door", 3.0f, 0);
    public static final Block f_50216_ = reg("oak_trapdoor", "trapdoor", 3.0f, 0);
    public static final Block f_50028_ = reg("red_bed", "bed", 0.2f, 0);
    public static final Block f_50081_ = reg("torch", "deco", 0.0f, 14);
    public static final Block f_50082_ = reg("wall_torch", "deco", 0.0f, 14);
    public static final Block f_50681_ = reg("lantern", "deco", 3.5f, 15);
    public static final Block f_50682_ = reg("soul_lantern", "deco", 3.5f, 10);
    public static final Block f_50141_ = reg("glowstone", "glass", 0.3f, 15);
    public static final Block f_50386_ = reg("sea_lantern", "glass", 0.3f, 15);
    public static final Block f_50261_ = reg("redstone_lamp", "glass", 0.3f, 0);
    public static final Block f_50701_ = reg("shroomlight", "wood", 1.0f, 15);
    public static final Block f_50144_ = reg("jack_o_lantern", "wood", 1.0f, 15);
    public static final Block f_50683_ = reg("campfire", "deco", 2.0f, 15);
    public static final Block f_50684_ = reg("soul_campfire", "deco", 2.0f, 10);
    public static final Block f_50058_ = reg("glass", "glass", 0.3f, 0);
    public static final Block f_152498_ = reg("tinted_glass", "glass", 0.3f, 0);
    public static final Block f_50185_ = reg("glass_pane", "pane", 0.3f, 0);
    public static final Block f_50183_ = reg("iron_bars", "pane", 5.0f, 0);
    public static final Block f_50033_ = reg("cobweb", "deco", 4.0f, 0);
    public static final Block f_50191_ = reg("vine", "deco", 0.2f, 0);
    public static final Block f_50704_ = reg("weeping_vines", "deco", 0.0f, 0);
    public static final Block f_50702_ = reg("twisting_vines", "deco", 0.0f, 0);
    public static final Block f_50087_ = reg("chest", "wood", 2.5f, 0);
    public static final Block f_50325_ = reg("trapped_chest", "wood", 2.5f, 0);
    public static final Block f_50618_ = reg("barrel", "wood", 2.5f, 0);
    public static final Block f_50132_ = reg("crafting_table", "wood", 2.5f, 0);
    public static final Block f_50192_ = reg("ladder", "deco", 0.4f, 0);
    public static final Block f_50571_ = reg("bookshelf", "wood", 1.5f, 0);
    public static final Block f_50130_ = reg("furnace", "stone", 3.5f, 0);
    public static final Block f_50128_ = reg("jukebox", "wood", 2.0f, 0);
    public static final Block f_50125_ = reg("note_block", "wood", 0.8f, 0);
    public static final Block f_50196_ = reg("oak_fence", "pane", 2.0f, 0);
    public static final Block f_50578_ = reg("oak_fence_gate", "pane", 2.0f, 0);
    public static final Block f_50093_ = reg("farmland", "soil", 0.6f, 0);
    /**
     * Light is fixed per block here, whatever the state; in the game cave vines shine only while
     * they bear berries.
     */
    public static final Block f_152538_ = reg("cave_vines", "deco", 0.0f, 14);
    public static final Block f_152539_ = reg("cave_vines_plant", "deco", 0.0f, 14);
    public static final Block f_152548_ = reg("hanging_roots", "deco", 0.0f, 0);
    public static final Block f_152543_ = reg("glow_lichen", "deco", 0.2f, 7);
    public static final Block f_152544_ = reg("spore_blossom", "deco", 0.0f, 0);
    public static final Block f_50050_ = reg("oak_leaves", "leaves", 0.2f, 0);

    // Blocks the mod does not name, found by their ids.
    static {
        reg("lava", "liquid", 100.0f, 15);
        reg("light", "deco", -1.0f, 15);
    }

    private Blocks() {}

    private static Block reg(String id, String kind, float hardness, int light) {
        // Explosion resistance copies hardness, or 3600000 when unbreakable; in the game they
        // differ, stone having 6 against its hardness of 1.5.
        BlockBehaviour.Properties p = new BlockBehaviour.Properties().m_60913_(hardness, hardness < 0 ? 3600000f : hardness);
        p.lightEmission = light;
        switch (kind) {
            case "air" -> { p.m_60918_(SoundType.f_56742_); p.air = true; p.fullBlock = false; p.collides = false; }
            case "stone" -> { p.m_60918_(SoundType.f_56742_);  }
            case "soil" -> { p.m_60918_(SoundType.f_56739_);  }
            case "liquid" -> { p.m_60918_(SoundType.f_56742_); p.liquid = true; p.fullBlock = false; p.collides = false; }
            case "wood" -> { p.m_60918_(SoundType.f_56736_);  }
            // This method itself tags only doors, trapdoors, beds and leaves, where the game puts
            // many blocks into many tags.
            case "door" -> { p.m_60918_(SoundType.f_56736_); p.fullBlock = false; p.tags.add(BlockTags.f_13095_); }
            case "trapdoor" -> { p.m_60918_(SoundType.f_56736_); p.fullBlock = false; p.tags.add(BlockTags.f_13102_); }
            case "bed" -> { p.m_60918_(SoundType.f_56736_); p.fullBlock = false; p.tags.add(BlockTags.f_13038_); }
            // Every deco block loses collision here, lanterns, campfires and ladders too, though
            // the game gives those a collision shape.
            case "deco" -> { p.m_60918_(SoundType.f_56740_); p.fullBlock = false; p.collides = false; }
            case "glass" -> { p.m_60918_(SoundType.f_56744_);  }
            case "pane" -> { p.m_60918_(SoundType.f_56744_); p.fullBlock = false; }
            case "leaves" -> { p.m_60918_(SoundType.f_56740_); p.tags.add(BlockTags.f_13035_); }
            default -> throw new IllegalArgumentException(kind);
        }
        // Only doors and trapdoors get their own class; beds, chests and the rest are plain blocks
        // here, without the game's per-block behaviour.
        Block b = kind.equals("door") ? new DoorBlock(p) : kind.equals("trapdoor") ? new TrapDoorBlock(p) : new Block(p);
        return BuiltInRegistries.BLOCK.register(new ResourceLocation("minecraft", id), b);
    }
}
