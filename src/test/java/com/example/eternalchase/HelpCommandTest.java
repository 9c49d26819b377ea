/*
 * Runs the help commands and /q through Play and checks the chat replies: both help forms list the
 * mod's commands, and /q needs an integer from 1 to 100.
 */
package com.example.eternalchase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class HelpCommandTest {
    @Test
    void helpModAndEternalchasePrintTheCommandList() {
        for (String cmd : new String[] {"/help mod", "/eternalchase"}) {
            String out = Play.play(cmd);
            assertTrue(out.contains("[chat] Eternal Chase — команды, которые добавляет этот мод:"), out);
            assertTrue(out.contains("[chat] /timestop on|off|status"), out);
        }
    }

    @Test
    void qIsRefusedWithoutALevelOrOutOfRange() {
        String out = Play.play("/q", "/q 0", "/q 101");
        assertTrue(out.contains("[chat] Unknown or incomplete command, see below for error"), out);
        assertTrue(out.contains("[chat] Integer must not be less than 1, found 0"), out);
        assertTrue(out.contains("[chat] Integer must not be more than 100, found 101"), out);
        // None of the three refused forms reaches the command's own reply.
        assertEquals(-1, out.indexOf("Качество заражения"), out);
    }
}
