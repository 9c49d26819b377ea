package com.example.eternalchase;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;

class AngryAnimalTest {
    @Test
    void anAnimalHitByAHuntedPlayerBitesUntilTheyAreFarApart() {
        var level = Play.game().server.m_129783_();
        Cow cow = new Cow(EntityType.f_20557_, level);
        cow.m_6034_(4.5, 64, 0.5);
        level.m_7967_(cow);
        assertFalse(Play.play("/stop all", "attack cow", "wait 60").contains("[hurt]"));
        String out = Play.play("/start", "/timestop on", "attack cow", "wait 60");
        assertTrue(out.contains("[hurt] -4.0"), out);
        Play.play("tp 100.5 64 0.5", "wait 60");
        assertTrue(cow.m_20185_() < 2, cow.toString());
        assertFalse(Play.play("tp 0.5 64 0.5", "wait 60", "/timestop off", "/stop all").contains("[hurt]"));
    }
}
