/*
 * Checks what loading the mod leaves behind: which ids sit in the entity, block and item
 * registries, the creative tab's contents, a new Radker's attribute values, and how edited config
 * is read back. The config test changes the TOML file that the shared game wrote into its
 * directory, then reloads so that the new values reach ModConfig.
 */
package com.example.eternalchase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.example.eternalchase.config.ModConfig;
import com.example.eternalchase.entity.ModEntityTypes;
import com.example.eternalchase.entity.RadkerEntity;
import com.example.eternalchase.item.ModCreativeTabs;

import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.ModLoader;

class ModLoadTest {
    /**
     * Keeps only ids in the eternalchase namespace and returns their paths in the registry's
     * iteration order, so each list assertion checks order as well as contents.
     */
    private static List<String> ids(Iterable<ResourceLocation> keys) {
        return java.util.stream.StreamSupport.stream(keys.spliterator(), false)
            .filter(k -> k.m_135827_().equals("eternalchase")).map(ResourceLocation::m_135815_).toList();
    }

    @Test
    void registriesHoldTheModsObjects() {
        Play.game();
        assertEquals(List.of("radker", "boss", "bullet"), ids(BuiltInRegistries.ENTITY_TYPE.m_6566_()));
        assertEquals(List.of("cursed_soil", "cursed_stone"), ids(BuiltInRegistries.BLOCK.m_6566_()));
        assertEquals(List.of("radker_spawn_egg", "radker_shard", "summoning_sphere", "cursed_crystal", "cursed_sword",
            "cursed_helmet", "cursed_chestplate", "cursed_leggings", "cursed_boots", "gun", "cursed_soil", "cursed_stone"),
            ids(BuiltInRegistries.ITEM.m_6566_()));
        // The tab holds the same twelve items but in a different order: gun comes after the two
        // blocks instead of before them.
        List<String> tab = ModCreativeTabs.MOD_TAB.get().m_260957_().stream()
            .map(s -> BuiltInRegistries.ITEM.m_7981_(s.m_41720_()).m_135815_()).toList();
        assertEquals(List.of("radker_spawn_egg", "radker_shard", "summoning_sphere", "cursed_crystal", "cursed_sword",
            "cursed_helmet", "cursed_chestplate", "cursed_leggings", "cursed_boots", "cursed_soil", "cursed_stone", "gun"), tab);
    }

    @Test
    void aCreatedRadkerHasItsAttributes() {
        var level = Play.game().server.m_129783_();
        RadkerEntity r = ModEntityTypes.RADKER.get().m_20615_(level);
        assertEquals(40.0, r.m_21133_(Attributes.f_22276_));
        assertEquals(0.55, r.m_21133_(Attributes.f_22279_));
        assertEquals(64.0, r.m_21133_(Attributes.f_22277_));
        assertEquals(6.0, r.m_21133_(Attributes.f_22281_));
        // Current health starts at 40.0, equal to the first attribute value checked.
        assertEquals(40.0f, r.m_21223_());
    }

    @Test
    void editedConfigIsReadAndOutOfRangeFallsBack() throws Exception {
        // The file lives in the shared game's temp directory, under config/.
        Path file = Play.dir().toPath().resolve("config/eternalchase.toml");
        String toml = Files.readString(file);
        assertTrue(toml.contains("maxRadkersPerPlayer = 4"));
        // One edit is in range and one is not: maxRadkersPerPlayer 500 must fall back to 4, while
        // chance = 0.04 becomes 0.5 and is read as SCREAMER_CHANCE.
        Files.writeString(file, toml.replace("maxRadkersPerPlayer = 4", "maxRadkersPerPlayer = 500")
            .replace("chance = 0.04", "chance = 0.5"));
        // Reloading from the directory is what makes the edited file take effect; without it the
        // asserts would still see the old values.
        ModLoader.load(Play.dir());
        assertEquals(0.5, ModConfig.SCREAMER_CHANCE.get());
        assertEquals(4, ModConfig.MAX_RADKERS_PER_PLAYER.get());
    }
}
