/*
 * Drives the game through Play scripts to check ambient radker spawning: the wait before the first
 * one on a clear day and at night, the cap of two near the player, and that a spawn near a hunted
 * player comes hunting rather than standing idle.
 */
package com.example.eternalchase;

import static com.example.eternalchase.CommandTest.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class AmbientSpawnTest {
    @Test
    void ambientRadkersComeOnTheIntervalUpToTheCapAndNotToTheHunted() {
        // a clear day: 1200 × 1.5 ticks, then at most 2 within 48 blocks
        assertFalse(Play.play("/stop all", "/stop on", "wait 1799", "status").contains("radker"));
        String out = Play.play("wait 1", "/timestop on", "wait 3600", "status");
        assertEquals(2, count(out, "radker [no AI] health 40.0/40.0 at 35.0 blocks"), out);
        // night: 1200 × 0.6 ticks
        Play.play("/stop all", "/stop on");
        Play.game().server.m_129783_().storage().dayTime = 14000;
        // After /stop on restarts the count, 719 ticks give none and the 720th (1200 × 0.6) gives
        // one, so the two statuses together name exactly one radker.
        assertEquals(1, count(Play.play("wait 719", "status", "wait 1", "status"), "radker"));

        out = Play.play("/stop all", "/stop on", "/start", "wait 1440", "status", "/timestop off", "/stop all");
        assertTrue(out.contains("radker [hunt"), out);
        assertFalse(out.contains("radker [no AI]") || out.contains("radker health"), out);
    }
}
