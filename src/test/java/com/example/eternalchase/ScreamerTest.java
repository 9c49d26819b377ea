/*
 * Checks the screamer: the /cr switch, its cooldown, logout clearing both the cooldown and the
 * hunt, and the horror track that plays once after a monster has been near for 600 ticks. trigger
 * calls EternalChaseMod.tryTriggerScreamer directly, and its sounds show up in the output of the
 * next wait.
 */
package com.example.eternalchase;

import static com.example.eternalchase.CommandTest.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ScreamerTest {
    /**
     * RadkerModeTest reuses this sound.
     */
    static final String ROAR = "[sound] minecraft:entity.warden.roar (hostile, volume 1.50, pitch 0.60)";
    static final String TRACK = "[sound] minecraft:ambient.cave (hostile, volume 1.00, pitch 1.00)";

    static boolean trigger() { return EternalChaseMod.tryTriggerScreamer(Play.game().player()); }

    @Test
    void screamerIsSwitchedAndGatedAndLogoutClearsTheGateAndTheHunt() {
        Play.play("/cr off");
        assertFalse(trigger());
        Play.play("/cr on");
        assertTrue(trigger());
        String out = Play.play("wait 1");
        assertTrue(out.contains(ROAR) && out.contains(TRACK), out);
        assertFalse(trigger());
        // Together with the earlier wait 1, 299 ticks have passed and it is still blocked; one
        // more tick reaches 300 and allows it.
        Play.play("wait 298");
        assertFalse(trigger());
        Play.play("wait 1");
        assertTrue(trigger());
        // The logout in between clears the cooldown from the trigger just before, and the hunt
        // too, so the second /start announces a new hunt.
        out = Play.play("/start", "logout", "login", "/start", "/stop all");
        assertTrue(trigger());
        assertEquals(2, count(out, "[chat] Охота началась."), out);
    }

    @Test
    void aMonsterNearFor600TicksPlaysTheHorrorTrackOnce() {
        // The monster is near for 599 ticks without the track, the 600th tick plays it, and 1200
        // more ticks do not play it again.
        String out = Play.play("/stop all", "wait 1", "/boo", "/timestop on", "wait 599");
        assertFalse(out.contains(TRACK), out);
        assertTrue(Play.play("wait 1").contains(TRACK));
        assertFalse(Play.play("wait 1200", "/timestop off", "/stop all").contains(TRACK));
    }
}
