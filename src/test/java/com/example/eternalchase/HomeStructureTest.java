/*
 * Checks that the home structure is placed once, in chunk (0, 0), and not again after a restart,
 * watching both the mod's log, caught from standard error, and the saved HomeStructureData flag.
 */
package com.example.eternalchase;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import com.example.eternalchase.worldgen.HomeStructureData;

import org.junit.jupiter.api.Test;

import net.minecraft.world.level.ChunkPos;

class HomeStructureTest {
    private static final long CHUNK_0_0 = ChunkPos.m_45589_(0, 0);

    /** Plays the actions and returns what the mod logged. */
    private static String logOf(String... actions) {
        PrintStream old = System.err;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Standard error goes to a buffer while the actions run and is restored in finally even if
        // they throw, so only their log is returned.
        System.setErr(new PrintStream(buf, true));
        try {
            Play.play(actions);
        } finally {
            System.setErr(old);
        }
        return buf.toString();
    }

    private static boolean placed() {
        return HomeStructureData.get(Play.game().server.m_129783_()).isPlaced(CHUNK_0_0);
    }

    @Test
    void home1IsPlacedOnceAndNotAgainAfterARestart() {
        // The 81 chunks loaded at login are drained 8 a tick: chunk (0, 0), the 41st, on the 6th tick.
        assertFalse(logOf("wait 5").contains("Placed home structure"));
        assertFalse(placed());
        // Worked: at 8 a tick, tick 5 covers chunks 33 to 40 and tick 6 covers 41 to 48.
        assertTrue(logOf("wait 1").contains("Placed home structure at chunk (0, 0) in biome 'plains'"));
        assertTrue(placed());
        Play.game().stop();
        Play.game().start();
        assertFalse(logOf("wait 20").contains("Placed home structure"));
        assertTrue(placed());
    }
}
