/*
 * Checks the sanity messages, each with a heartbeat whose pitch climbs as sanity falls, and how
 * sanity recovers. A second player hunted far away shows that recovery depends on this player not
 * being hunted, rather than on whether any hunt is running.
 */
package com.example.eternalchase;

import static com.example.eternalchase.CommandTest.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;

class SanityTest {
    /**
     * The first-stage message ending followed by its 0.50-volume, 1.00-pitch heartbeat; counting
     * it shows how often sanity fell to that stage.
     */
    static final String AT_50 = "зрения…\n[sound] minecraft:entity.warden.heartbeat (hostile, volume 0.50, pitch 1.00";

    @Test
    void sanityDropsNearARadkerWithMessagesAndComesBackInLightWhenNotHunted() {
        String out = Play.play("/stop all", "/boo", "/start", "/timestop on", "wait 1000");
        // Within 1000 ticks the heartbeat pitch must step from 1.00 to 1.25 to 1.50, in that
        // order.
        assertTrue(out.matches("(?s).*зрения…\n[^\n]*volume 0.50, pitch 1.00.*хватки…\n[^\n]*volume 0.50, pitch 1.25.*поглощает.\n[^\n]*volume 0.50, pitch 1.50.*"), out);

        // someone else is hunted far away; this player is not, and rests in daylight between two visits
        var server = Play.game().server;
        // Logged in 3000 blocks away and hunted through the server's command dispatcher, so a hunt
        // is running on the server but not for this player.
        ServerPlayer other = new ServerPlayer(server, server.m_129783_(), new GameProfile(UUID.randomUUID(), "Other"));
        other.m_6034_(0.5, 64, 3000.5);
        server.m_6846_().login(other);
        server.m_129892_().m_230957_(other.m_20203_(), "start");
        out = Play.play("/stop", "/boo", "wait 500", "tp 100.5 64 0.5", "wait 200", "tp 0.5 64 0.5", "wait 200", "/timestop off");
        // Two first-stage messages, one per visit near the Radker, show that sanity came back in
        // daylight between the visits.
        assertEquals(2, count(out, AT_50), out);
    }
}
