/*
 * Places a cow in the server level and drives the player with Play scripts to check that an animal
 * turns on a hunted player who hits it and calms once they are far apart, and that a hunt cycle
 * can bring an animal in from behind. Both tests depend on /start making the player hunted and end
 * with /stop all so later tests start without a hunt.
 */
package com.example.eternalchase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.example.eternalchase.config.ModConfig;

import org.junit.jupiter.api.Test;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.phys.AABB;

class AngryAnimalTest {
    @Test
    void anAnimalHitByAHuntedPlayerBitesUntilTheyAreFarApart() {
        var level = Play.game().server.m_129783_();
        Cow cow = new Cow(EntityType.f_20557_, level);
        cow.m_6034_(4.5, 64, 0.5);
        level.m_7967_(cow);
        // Without a hunt the hit cow never bites back, so no [hurt] line appears.
        assertFalse(Play.play("/stop all", "attack cow", "wait 60").contains("[hurt]"));
        String out = Play.play("/start", "/timestop on", "attack cow", "wait 60");
        assertTrue(out.contains("[hurt] -4.0"), out);
        Play.play("tp 100.5 64 0.5", "wait 60");
        assertTrue(cow.m_20185_() < 2, cow.toString());
        assertFalse(Play.play("tp 0.5 64 0.5", "wait 60", "/timestop off", "/stop all").contains("[hurt]"));
    }

    @Test
    void aHuntCycleSendsAnAngryAnimalFromBehindThePlayer() {
        var level = Play.game().server.m_129783_();
        AABB all = new AABB(-100, -64, -100, 100, 320, 100);
        ModConfig.ANGRY_ANIMAL_CHANCE.set(1.0);
        ModConfig.HUNT_SPAWN_DISTANCE.set(20.0);
        ModConfig.DAY1_INTERVAL.set(50);
        Play.play("tp 0.5 64 0.5", "look 0", "/stop all");
        List<Animal> before = level.m_6443_(Animal.class, all, a -> true);
        Play.play("/start", "/timestop on", "wait 50");
        List<Animal> added = level.m_6443_(Animal.class, all, a -> !before.contains(a));
        assertEquals(1, added.size());
        // With chance 1, spawn distance 20 and 'look 0' (facing +z), the one new animal sits at z
        // below −5 and within 2 of x 0, so it came from behind along the z axis.
        assertTrue(added.get(0).m_20189_() < -5 && Math.abs(added.get(0).m_20185_()) < 2, added.toString());
        Play.play("/timestop off", "/stop all");
    }
}
