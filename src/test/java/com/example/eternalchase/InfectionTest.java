/*
 * Checks how the cursed infection grows and goes away: the count seeded at login, one slow spread,
 * a faster spread after /q 100, and no mod blocks after /stop or after a login in the nether.
 * Counts are read from status text by cursed, while particles and changed blocks are read straight
 * from the level's storage.
 */
package com.example.eternalchase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerLevel;

class InfectionTest {
    /**
     * Returns 0 when the status has no cursed_soil= entry, so an empty infection reads as zero
     * instead of failing.
     */
    private static int cursed(String status) {
        Matcher m = Pattern.compile("cursed_soil=(\\d+)").matcher(status);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    @Test
    void loginSeedsItSpreadFollowsQAndStopRevertsIt() {
        ServerLevel level = Play.game().server.m_129783_();
        int seeded = cursed(Play.play("status"));
        assertEquals(12, seeded);
        int particles = level.storage().particles;
        int slow = cursed(Play.play("wait 200", "status"));
        // With seeded = 12, the count must fall between 13 and 15: at least one block turned, and
        // no more than one spread's worth.
        assertTrue(slow > seeded && slow <= seeded + 3, "one spread of at most 3: " + slow);
        assertTrue(level.storage().particles > particles);
        String out = Play.play("/q 100", "wait 200", "status");
        assertTrue(out.contains("[chat] [eternalchase] Качество заражения: 100 (10.0x)"), out);
        // At quality 100 (10.0x), 200 ticks must turn more than 100 further blocks.
        assertTrue(cursed(out) > slow + 100, out);
        // Only the terrain's stone, dirt and grass turn: never the air above it or the bedrock.
        level.storage().changed.forEach((pos, state) ->
            assertTrue(pos.m_123342_() > -64 && pos.m_123342_() < 64, pos + " " + state));
        assertTrue(Play.play("/stop", "status").contains("mod blocks within 32: none"));
        // Nether rack does not turn: a login in the nether seeds nothing.
        assertTrue(Play.play("dimension nether", "logout", "login", "status").contains("mod blocks within 32: none"));
    }
}
