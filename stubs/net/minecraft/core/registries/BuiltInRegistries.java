// Stand-in for Minecraft 1.20.1's BuiltInRegistries (host; see stubs/README.md)
package net.minecraft.core.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    public static final Map<ResourceLocation, Registry<?>> BY_KEY = new LinkedHashMap<>();
    /**
     * These start empty; the game's are filled with vanilla entries at bootstrap.
     */
    public static final Registry<Block> BLOCK = create("block");
    public static final Registry<Item> ITEM = create("item");
    public static final Registry<EntityType<?>> ENTITY_TYPE = create("entity_type");
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = create("creative_mode_tab");
    public static final Registry<MobEffect> f_256974_ = create("mob_effect");

    private BuiltInRegistries() {}

    private static <T> Registry<T> create(String name) {
        Registry<T> r = new Registry<>(new ResourceLocation("minecraft", name));
        BY_KEY.put(r.key(), r);
        return r;
    }
}
