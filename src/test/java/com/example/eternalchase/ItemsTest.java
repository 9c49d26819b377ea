/*
 * Uses the mod's items through console actions and through the registered objects: a spawn egg, a
 * sword kill that drops a shard, placing both cursed blocks, and cursed armour's stats, equipping
 * and damage reduction. Every test runs in the same shared game, so one test cleans up in finally
 * and the first one begins with /stop.
 */
package com.example.eternalchase;

import static com.example.eternalchase.CommandTest.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Stream;

import com.example.eternalchase.item.ModItems;

import org.junit.jupiter.api.Test;

import net.minecraft.world.item.ArmorItem;

class ItemsTest {
    @Test
    void eggSpawnsARadkerThatDropsAShardAndTheCursedBlocksArePlaced() {
        // /stop first reverts the infection seeded when the player joined.
        String out = Play.play("/stop", "give radker_spawn_egg", "use", "status");
        assertTrue(out.contains("used eternalchase:radker_spawn_egg: consume"), out);
        assertTrue(out.contains("eternalchase:radker health 40.0/40.0 at 1.0 blocks"), out);
        // The sword hits for 1 (hand) + 6 + 5 (CursedCrystalTier).
        out = Play.play("give cursed_sword", "attack radker", "attack radker", "attack radker", "attack radker", "status");
        // The fourth hit kills it: 4 × 12 = 48, which covers the 40 health.
        assertTrue(out.contains("hit eternalchase:radker for 12.0: it died"), out);
        // The shard shows up in status as a dropped item entity.
        assertTrue(out.contains("minecraft:item (1 eternalchase:radker_shard)"), out);

        // Turning to 90 and then to 180 before each use puts the two blocks in different spots, so
        // each is counted once.
        out = Play.play("look 90", "give cursed_soil", "use", "look 180", "give cursed_stone", "use", "status");
        assertTrue(out.contains("mod blocks within 32: {eternalchase:cursed_soil=1, eternalchase:cursed_stone=1}"), out);
    }

    @Test
    void cursedArmourTakesItsDefenceAndDurabilityFromTheMaterial() {
        List<ArmorItem> armour = Stream.of(ModItems.CURSED_HELMET, ModItems.CURSED_CHESTPLATE, ModItems.CURSED_LEGGINGS,
            ModItems.CURSED_BOOTS).map(o -> (ArmorItem) o.get()).toList();
        // Defence in slot order: helmet, chestplate, leggings, boots.
        assertEquals(List.of(4, 7, 6, 4), armour.stream().map(ArmorItem::m_40404_).toList());
        // Durability in the same slot order.
        assertEquals(List.of(500, 600, 650, 600), armour.stream().map(ArmorItem::m_41462_).toList());
    }

    @Test
    void cursedArmourIsPutOnSwappedAndTakesOffPartOfARadkersHit() {
        // The second chestplate use swaps with the worn one, so the equip sound plays three times
        // and the worn set still holds one of each piece.
        String out = Play.play("/stop all", "tp 0.5 64 0.5", "look 0", "give cursed_helmet", "use", "give cursed_chestplate", "use",
            "give cursed_chestplate", "use", "status");
        assertEquals(3, count(out, "[sound] minecraft:item.armor.equip_diamond (players"), out);
        assertTrue(out.contains("holding: 1 eternalchase:cursed_chestplate\n[console] armour: "
            + "[1 eternalchase:cursed_helmet, 1 eternalchase:cursed_chestplate] (defence 11)"), out);
        // finally removes the armour and stops every Radker, so later tests start unarmoured even
        // when an assertion fails.
        try {
            // The Radker's 4.5 less the armour: 4.5 * (1 - (11 - 4.5 / (2 + 7 / 4)) / 25).
            out = Play.play("/boo", "tp 0.5 64 -22", "wait 40");
            // Worked through: 4.5 / 3.75 = 1.2, (11 − 1.2) / 25 = 0.392, and 4.5 × 0.608 = 2.736,
            // printed as -2.7.
            assertTrue(out.contains("[hurt] -2.7") && !out.contains("[hurt] -4.5"), out);
        } finally {
            Play.game().player().armor.clear();
            Play.play("/stop all", "tp 0.5 64 0.5");
        }
    }
}
