/*
 * Exercises a hunt through console commands in three stretches of play: starting it, waiting
 * through day-one cycles, then pushing the world clock forward to reach the rage stage. The
 * ModConfig values set first stay in force for all three stretches, because Play keeps one shared
 * game whose Radkers and settings carry from one command batch to the next.
 */
package com.example.eternalchase;

import static com.example.eternalchase.CommandTest.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.eternalchase.config.ModConfig;

import org.junit.jupiter.api.Test;

class HuntTest {
    /**
     * The sound and action-bar pair printed once per hunt cycle; counting it gives the number of
     * cycles that ran.
     */
    static final String CYCLE = "agitated (hostile, volume 0.30, pitch 0.90)\n[action bar] Охота усиливается";

    @Test
    void startHuntsEveryRadkerAndEachCycleRunsAtItsDaysIntervalUpToTheCapThenRageFromDayFive() {
        Play.game();
        // A chance of 1.0 makes the hostile-animal check below independent of luck.
        ModConfig.ANGRY_ANIMAL_CHANCE.set(1.0);
        ModConfig.HUNT_SPAWN_DISTANCE.set(20.0);
        ModConfig.DAY1_INTERVAL.set(100);
        ModConfig.DAY5_INTERVAL.set(200);
        // The two /boo Radkers stand at 25 blocks, the /start one at HUNT_SPAWN_DISTANCE (20
        // blocks), and the second /start only prints the already-hunted line.
        String out = Play.play("/stop all", "/boo", "/boo", "/start", "/start", "/timestop on", "status");
        assertTrue(out.contains("emerge (hostile, volume 0.40, pitch 0.80)\n[chat] Охота началась."), out);
        assertTrue(out.contains("[chat] Ты уже под охотой."), out);
        assertEquals(2, count(out, "radker [hunt, no AI] health 40.0/40.0 at 25.0 blocks"), out);
        assertEquals(1, count(out, "radker [hunt, no AI] health 40.0/40.0 at 20.0 blocks"), out);

        // At the day-one interval of 100 ticks, 400 waited ticks give 400 / 100 = 4 cycles.
        out = Play.play("wait 200", "status", "wait 200", "status");
        assertEquals(4, count(out, CYCLE), out);
        assertTrue(out.matches("(?s).*\\[hurt].*minecraft:(cow|pig|chicken) health .*"), out);
        assertEquals(4, count(out.substring(out.lastIndexOf("> status")), "eternalchase:radker"), out);

        // Adding 5 * 24000 ticks moves the clock five days ahead, so the 200-tick day-five
        // interval applies: 400 ticks now give 2 cycles, and the roar is heard once.
        Play.game().server.m_129783_().storage().gameTime += 5 * 24000;
        out = Play.play("wait 200", "status", "wait 200", "status");
        assertEquals(1, count(out, "roar (hostile, volume 0.50, pitch 0.80)"), out);
        assertEquals(2, count(out, CYCLE), out);
        assertEquals(2, count(out, "radker [hunt, rage"), out);
        assertTrue(out.contains("no AI] health 40.0/40.0 at 8.0 blocks"), out);
        Play.play("/timestop off", "/stop all");
    }
}
