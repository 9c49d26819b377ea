package com.example.eternalchase;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class InfectionDarknessTest {
    /** The sky's red channel in a fresh frame, taken after the given number of frames. */
    private static int skyRed(int frames) {
        for (int i = 0; i < frames; i++) Play.play("frame " + new File(Play.dir(), "dark.png"));
        // >> binds before &, so this is (rgb >> 16) & 0xFF, the red byte: 0xFF336699 gives 0x33.
        return Play.game().client.m_91385_().lastFrame().getRGB(400, 100) >> 16 & 0xFF;
    }

    @Test
    void theScreenDarkensNearCursedBlocksAndClearsAfterThem() {
        int clear = skyRed(1);
        Play.play("/q 100", "wait 400");
        int first = skyRed(1);
        int dark = skyRed(20);
        // The darkening builds over frames: after 20 more, the sky must be over 40 below the first
        // dark frame.
        assertTrue(first < clear && dark < first - 40, clear + " " + first + " " + dark);
        // Reverted blocks are seen at the next rescan (every 10 client ticks); then it eases back.
        Play.play("/stop");
        assertTrue(skyRed(1) <= dark);
        Play.play("wait 10");
        assertTrue(skyRed(40) > clear - 5);
    }
}
