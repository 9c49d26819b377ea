package com.example.eternalchase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import com.example.eternalchase.config.ModConfig;

import org.junit.jupiter.api.Test;

import net.minecraft.world.level.GameType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

class BrainRotTest {
    // The placeholder textures brain.png (tier 0) and brain_rot_100.png (tier 10), one colour each.
    private static final int HEALTHY = 0xFFE8A0B0;
    private static final int ROTTEN = 0xFF4A5428;
    private static final String STAGE2 = "minecraft:mining_fatigue";

    /** The colour of the brain icon (14 GUI px from the left, 10 above the bottom) in a new frame. */
    private static int icon() {
        Play.play("frame " + new File(Play.dir(), "brain.png"));
        return Play.game().client.m_91385_().lastFrame().getRGB(60, 428);
    }

    private static void rotToTheTop() {
        // At the base gain of 0.05 a tick, reaching 100 takes 2000 ticks: stage 2 is absent at
        // 1990 and present by 2010.
        assertFalse(Play.play("wait 1990", "status").contains(STAGE2));
        assertTrue(Play.play("wait 20", "status").contains(STAGE2));
        assertEquals(ROTTEN, icon());
    }

    private static void assertReset(String... actions) {
        assertFalse(Play.play(actions).contains(STAGE2));
        assertEquals(HEALTHY, icon(), String.join(", ", actions));
    }

    @Test
    void rotReachesStageTwoAndResetsOnDeathDimensionAndLogin() {
        Play.play("/stop all");
        rotToTheTop();
        // A Clone with false is not a death, so the rot is kept.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(Play.game().player(), Play.game().player(), false));
        assertTrue(Play.play("wait 1", "status").contains(STAGE2));
        assertEquals(ROTTEN, icon());
        assertReset("die", "wait 1", "status");
        rotToTheTop();
        assertReset("dimension nether", "wait 1", "status");
        Play.play("dimension overworld");
        rotToTheTop();
        assertReset("logout", "login", "wait 1", "status");
        // Switching to creative also brings the icon back to healthy.
        Play.game().player().setGameMode(GameType.CREATIVE);
        assertReset("wait 100", "status");
        Play.game().player().setGameMode(GameType.SURVIVAL);
    }

    @Test
    void dangerStopsHealingAndStageTwoLastsUntilUnder90() {
        Play.play("/stop all");
        // A multiplier of 10 makes the daylight heal 0.2 a tick.
        ModConfig.BRAIN_HEAL_LIGHT_MULTIPLIER.set(10.0);
        try {
            // In daylight the heal (0.2 a tick) beats the base gain (0.05): no rot without danger.
            Play.play("wait 300");
            assertEquals(HEALTHY, icon());
            // A Radker 25 blocks away (frozen) blocks the heal: +0.07 a tick reaches 100 by 1430.
            Play.play("/boo", "/timestop on");
            assertFalse(Play.play("wait 1420", "status").contains(STAGE2));
            assertTrue(Play.play("wait 10", "status").contains(STAGE2));
            // Away from it rot heals 0.15 a tick: the effects stay down to 90 and go under it.
            assertTrue(Play.play("tp 100.5 64 0.5", "wait 60", "status").contains(STAGE2));
            assertFalse(Play.play("wait 10", "status").contains(STAGE2));
        } finally {
            // Restored even if an assert fails, so later tests do not get daylight healing or a
            // frozen radker.
            ModConfig.BRAIN_HEAL_LIGHT_MULTIPLIER.set(0.0);
            Play.play("/stop all", "/timestop off");
        }
    }
}
