/*
 * Runs the mod's commands through Play scripts, and some through the server's dispatcher with a
 * chosen source, checking their replies, the radkers they leave and the spawning and freeze state
 * they switch. count and radkers are shared: AmbientSpawnTest imports count, and radkers gathers
 * living radkers within ten million blocks in every server level.
 */
package com.example.eternalchase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.example.eternalchase.config.ModConfig;
import com.example.eternalchase.entity.ModEntityTypes;
import com.example.eternalchase.entity.RadkerEntity;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.phys.AABB;

class CommandTest {
    static int count(String out, String s) { return out.split(java.util.regex.Pattern.quote(s), -1).length - 1; }

    static List<RadkerEntity> radkers() {
        List<RadkerEntity> all = new ArrayList<>();
        for (var l : Play.game().server.m_129785_()) all.addAll(l.m_6443_(RadkerEntity.class, new AABB(-1e7, -64, -1e7, 1e7, 320, 1e7), r -> r.m_6084_()));
        return all;
    }

    @Test
    void booPutsAStillRadker25BlocksBehindOnTheGround() {
        String out = Play.play("/stop all", "/boo", "look 90", "/boo Player", "look 0", "/boo Nobody", "status");
        assertTrue(out.contains("спиной Player...") && out.contains("Игрок не найден.") && !out.contains("[hunt"), out);
        // The first /boo, at the starting look, puts one at z −24.5; the one after 'look 90' goes
        // to x 25.5; each is 25 blocks from (0.5, 64, 0.5). Sorting removes any dependence on the
        // order they are found in.
        assertEquals(List.of("(0.50, 64.00, -24.50)", "(25.50, 64.00, 0.50)"), radkers().stream().map(r -> r.m_20182_().toString()).sorted().toList());
    }

    @Test
    void stopClearsTheHuntNearbyRadkersAndEffectsForPlayersOnly() {
        var p = Play.game().player();
        Play.play("/stop all", "/start", "tp 300.5 64 0.5", "/boo", "tp 0.5 64 0.5");
        p.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 200, 0));
        // The first /stop ends the hunt and the second finds none; the radker left 300 blocks away
        // is not nearby, so it survives as the only one.
        String out = Play.play("/stop", "/stop");
        assertTrue(out.contains("Охота завершена.") && out.contains("Ты не под охотой."), out);
        assertTrue(p.m_21220_().isEmpty());
        assertEquals(1, radkers().size());
        List<Component> said = new ArrayList<>();
        var server = Play.game().server;
        // From a non-player source, stop is refused with a red message, which the source collects
        // into said.
        server.m_129892_().m_230957_(server.sourceWithOutput(said::add), "stop");
        assertEquals("\u00a7cOnly players can stop a hunt.", said.get(0).getString());
    }

    @Test
    void stopAllKillsRadkersEverywhereAndHoldsAmbientSpawnUntilStopOn() {
        // stop all reports both radkers, one per dimension, and the 4000-tick wait shows no
        // ambient spawn while spawning is held.
        String out = Play.play("/stop all", "/stop on", "/boo", "dimension nether", "/boo", "dimension overworld", "/stop all", "wait 4000");
        assertTrue(out.contains("Радкеров: 2."), out);
        assertEquals(0, radkers().size());
        // 1800 ticks after stop on match the clear-day interval, 1200 × 1.5, seen in
        // AmbientSpawnTest.
        Play.play("/stop on", "wait 1800");
        assertEquals(1, radkers().size());
        Play.play("/stop all");
    }

    @Test
    void timestopFreezesRadkersAndBossesInPlace() {
        var level = Play.game().server.m_129783_();
        var boss = ModEntityTypes.BOSS.get().m_20615_(level);
        boss.m_6034_(10.5, 64, 0.5);
        level.m_7967_(boss);
        // The first /timestop turns the freeze on, so the later 'on' is answered as already
        // stopped; after 40 frozen ticks the radker is still 25 blocks away.
        String out = Play.play("/stop all", "/boo", "/timestop", "wait 40", "/timestop on", "/timestop status", "status");
        assertTrue(out.matches("(?s).*заморожены \\(2\\)\\.\n.*уже остановлено.*ОСТАНОВЛЕНО.*radker \\[no AI] health 40.0/40.0 at 25.0 blocks.*"), out);
        assertTrue(out.contains("boss [no AI] health 120.0/120.0 at 10.0 blocks"), out);
        out = Play.play("/timestop off", "/timestop off", "/timestop status", "wait 20", "status");
        // The second 'off' is answered as time already running, and 20 ticks later the radker is
        // no longer 25 blocks away.
        assertTrue(out.matches("(?s).*\\(2\\) активны.*уже идёт.*сейчас: идёт.*") && !out.contains("at 25.0 blocks"), out);
        boss.m_146870_();
    }

    @Test
    void onlyOperatorsRunTheServerWideCommandsAndAimAtOthers() {
        var server = Play.game().server;
        ServerPlayer other = new ServerPlayer(server, server.m_129783_(), new GameProfile(UUID.randomUUID(), "Other"));
        List<Component> said = new ArrayList<>();
        // Permission level 0, the last argument, hides the operator-only commands, so each answers
        // unknown command and returns 0.
        CommandSourceStack source = new CommandSourceStack(other, other.m_20182_(), server.m_129783_(), server, "Other", said::add, 0);
        for (String c : List.of("stop all", "stop on", "timestop", "q 50", "cr off", "sc Player", "boo Player")) {
            assertEquals(0, server.m_129892_().m_230957_(source, c), c);
        }
        assertEquals(7, said.stream().filter(c -> c.getString().contains("Unknown or incomplete command")).count(), said.toString());
        // The refused commands changed nothing: time runs and screamers stay on, while help mod is
        // open to all and returns 1.
        assertTrue(!EternalChaseMod.isTimeStopActive() && ModConfig.SCREAMER_ENABLED.get());
        assertEquals(1, server.m_129892_().m_230957_(source, "help mod"));
    }

    @Test
    void scSendsTheJumpscareAndCrSwitchesIt() {
        String out = Play.play("/sc Player", "wait 1", "/sc Nobody", "/cr off", "/cr", "/cr on", "/cr");
        assertTrue(out.contains(ScreamerTest.ROAR) && out.contains("Игрок не найден."), out);
        assertTrue(out.contains("ВЫКЛЮЧЕНЫ.\n> /cr\n[chat] Скримеры сейчас: OFF"), out);
        assertTrue(out.contains("ВКЛЮЧЕНЫ.\n> /cr\n[chat] Скримеры сейчас: ON"), out);
    }
}
