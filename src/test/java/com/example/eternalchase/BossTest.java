/*
 * Summons or spawns the boss, drives the player with Play scripts and reads the printed status,
 * chat, sound and boss-bar lines to check summoning, damage, both phases, minion waves, freezing
 * and saved state. The helpers parse that text: count tallies a substring, and bossDistance takes
 * the last reported distance so movement between two statuses can be measured. Each test works at
 * its own place, x 1000, x 2000 or the nether, to keep its boss apart.
 */
package com.example.eternalchase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.example.eternalchase.config.ModConfig;
import com.example.eternalchase.entity.BossEntity;
import com.example.eternalchase.entity.ModEntityTypes;

import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

class BossTest {
    private static int count(String out, String s) {
        // Limit −1 keeps trailing empty pieces, so pieces minus one equals matches, a final one
        // included: "a,b," split on "," gives 3 pieces, 2 matches.
        return out.split(Pattern.quote(s), -1).length - 1;
    }

    /** The boss's distance in the last status of the output. */
    private static double bossDistance(String out) {
        Matcher m = Pattern.compile("eternalchase:boss.* at ([0-9.]+) blocks").matcher(out);
        // The loop overwrites d at each match, so the last status wins; −1 is left when no boss
        // line is found.
        double d = -1;
        while (m.find()) d = Double.parseDouble(m.group(1));
        return d;
    }

    private static BossEntity boss() {
        // Takes the first living boss in a 10000-block-wide box; get(0) throws when there is none.
        return Play.game().server.m_129783_().m_6443_(BossEntity.class,
            new AABB(-5000, -64, -5000, 5000, 320, 5000), BossEntity::m_6084_).get(0);
    }

    @Test
    void sphereSummonsTheBossFacingThePlayerAndItsBarFollowsItUntilItDropsCrystals() {
        String out = Play.play("tp 1000.5 64 0.5", "give summoning_sphere", "use", "status");
        assertTrue(out.contains("[boss bar] shown: Повелитель Радкеров"), out);
        assertTrue(out.contains("[sound] minecraft:entity.wither.spawn (hostile, volume 1.00, pitch 0.50)"), out);
        assertTrue(out.contains("[chat] Повелитель Радкеров пробуждается..."), out);
        assertTrue(out.contains("holding: nothing"), out);
        assertTrue(out.contains("eternalchase:boss health 120.0/120.0 at 1.0 blocks"), out);
        assertTrue(out.contains("boss bars: Повелитель Радкеров 100%"), out);
        assertEquals(180f, Math.abs(boss().m_146908_()), 0.01f);

        out = Play.play("give cursed_sword", "attack boss", "wait 1", "status");
        // One cursed_sword hit takes 10% of 120, so each deals 12 and the tenth kills it.
        assertTrue(out.contains("boss bars: Повелитель Радкеров 90%"), out);
        out = Play.play("attack boss", "attack boss", "attack boss", "attack boss", "attack boss",
            "attack boss", "attack boss", "attack boss", "attack boss", "wait 1", "status");
        assertTrue(out.contains("hit eternalchase:boss for 12.0: it died"), out);
        assertTrue(out.contains("[boss bar] gone: Повелитель Радкеров"), out);
        assertTrue(out.contains("boss bars: none"), out);
        int crystals = count(out, "(1 eternalchase:cursed_crystal)");
        assertTrue(crystals >= 3 && crystals <= 5, out);
    }

    @Test
    void bossChasesStrikesAndTurnsWildInPhase2() {
        ModConfig.SCREAMER_CHANCE.set(1.0);
        ModConfig.SCREAMER_COOLDOWN.set(20);
        Play.game().player().setGameMode(GameType.CREATIVE);
        // In creative mode the sphere stays in hand after use, unlike the first test's survival
        // run, which ended holding nothing.
        String out = Play.play("tp 2000.5 64 0.5", "give summoning_sphere", "use", "status", "wait 20");
        assertTrue(out.contains("holding: 1 eternalchase:summoning_sphere"), out);
        // The screamer roll, every 20 ticks within 8 blocks at chance 1.
        assertTrue(out.contains("[sound] minecraft:entity.warden.roar (hostile, volume 1.50, pitch 0.60)"), out);
        ModConfig.SCREAMER_CHANCE.set(0.0);

        // Phase 1: 8 damage (its first strike comes at tick 30), 0.3 x 0.3 blocks a tick; die to heal.
        Play.game().player().setGameMode(GameType.SURVIVAL);
        // The strike at tick 30 falls inside 'wait 10' and leaves 12 of 20 health; dying
        // afterwards restores the player before the chase is timed.
        out = Play.play("wait 10", "die", "tp 2020.5 64 1.5", "wait 1", "status", "wait 20", "status");
        assertTrue(out.contains("[hurt] -8.0, health 12.0"), out);
        // The status before the last 'wait 20' gives the start and the final one the end: 20 ticks
        // × 0.3 × 0.3 = 1.8 blocks.
        double d = bossDistance(out.substring(0, out.lastIndexOf("> wait 20")));
        assertEquals(1.8, d - bossDistance(out), 0.11, out);

        // Phase 2 at half health, with the waves at 80, 60 and 40%: 0.3 x 0.5 blocks a tick, 12 damage.
        Play.game().player().setGameMode(GameType.CREATIVE);
        // Six hits of 12 from 120 leave 48, or 40%, passing the 80, 60 and 40% waves and the
        // half-health rage line.
        out = Play.play("give cursed_sword", "attack boss", "attack boss", "attack boss", "attack boss",
            "attack boss", "attack boss", "wait 1", "status", "wait 20", "status");
        assertEquals(1, count(out, "[chat] Повелитель в ярости!"), out);
        assertEquals(3, count(out, "[chat] Повелитель призывает слуг!"), out);
        assertTrue(out.contains("boss bars: Повелитель Радкеров 40%"), out);
        d = bossDistance(out.substring(0, out.lastIndexOf("> wait 20")));
        // In phase 2 the boss moves 0.3 × 0.5 = 0.15 a tick, so 20 ticks close 3.0 blocks.
        assertEquals(3.0, d - bossDistance(out), 0.11, out);
        BossEntity boss = boss();
        Play.game().player().setGameMode(GameType.SURVIVAL);
        out = Play.play(String.format("tp %.2f 64 %.2f", boss.m_20185_(), boss.m_20189_()), "wait 1");
        assertTrue(out.contains("[hurt] -12.0"), out);

        // One more minion every 200 ticks in phase 2 (the player may have been killed by the minions).
        Play.game().player().setGameMode(GameType.CREATIVE);
        String tp = String.format("tp %.2f 64 %.2f", boss.m_20185_(), boss.m_20189_() - 2);
        // The count is taken just before the wait, so however many minions the waves left, only
        // the one added in 200 ticks matters.
        int minions = count(Play.play(tp, "status"), "eternalchase:radker");
        assertEquals(minions + 1, count(Play.play("wait 200", "status"), "eternalchase:radker"));

        // /timestop freezes it.
        out = Play.play("/timestop on", "tp 2050 64 0", "wait 1", "status", "wait 20", "status", "/timestop off");
        assertTrue(out.contains("eternalchase:boss [no AI]"), out);
        // Equal distances across 20 ticks show the frozen boss did not move.
        assertEquals(bossDistance(out.substring(0, out.lastIndexOf("> wait 20"))), bossDistance(out), out);

        // Removed, its bar goes.
        boss.m_146870_();
        out = Play.play("status");
        assertTrue(out.contains("boss bars: none"), out);
        assertFalse(out.contains("eternalchase:boss"), out);
    }

    @Test
    void aReloadedBossKeepsItsPhaseAndTheWavesItHasPassed() {
        // In the nether, so the overworld's random numbers stay as the other tests had them.
        var level = Play.game().server.m_129880_(Level.f_46429_);
        Play.game().player().setGameMode(GameType.CREATIVE);
        Play.play("dimension nether");
        // Spawned directly at 40 of 120 health, below half and every wave threshold, so one tick
        // fires the rage line and all three waves.
        BossEntity boss = ModEntityTypes.BOSS.get().m_20615_(level);
        boss.m_6034_(0.5, 32, 10.5);
        level.m_7967_(boss);
        boss.m_21153_(40f);
        String out = Play.play("wait 1");
        assertTrue(out.contains("в ярости!") && count(out, "призывает слуг!") == 3, out);
        CompoundTag saved = new CompoundTag();
        boss.m_7380_(saved);
        boss.m_146870_();
        // A fresh boss loads the saved tag and gets the same 40 health; no new messages on its
        // first tick show that its phase and passed waves came back from the tag.
        BossEntity loaded = ModEntityTypes.BOSS.get().m_20615_(level);
        loaded.m_7378_(saved);
        loaded.m_6034_(0.5, 32, 10.5);
        level.m_7967_(loaded);
        loaded.m_21153_(40f);
        out = Play.play("wait 1");
        assertTrue(!out.contains("в ярости!") && !out.contains("призывает слуг!"), out);
        loaded.m_146870_();
        Play.play("/stop all", "dimension overworld");
        Play.game().player().setGameMode(GameType.SURVIVAL);
    }
}
