/*
 * Checks two player-side effects: refused sleep near a rage Radker during a hunt, and mining speed
 * scaled by tiers of the original break speed, with a hit resetting progress. It also checks that
 * the cursed blocks drop by their loot tables. The tier-3 threshold is lowered for one check and
 * put back in finally.
 */
package com.example.eternalchase;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.eternalchase.config.ModConfig;
import com.example.eternalchase.entity.ModEntityTypes;
import com.example.eternalchase.entity.RadkerEntity;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

class SleepAndMiningTest {
    private static final String REFUSED = "[action bar] Радкер не даст тебе уснуть...";

    @Test
    void aHuntedPlayerCannotSleepWithARageRadkerWithin32Blocks() {
        ServerPlayer p = Play.game().player();
        // The rage Radker is placed 20 blocks from the player before any hunt starts.
        RadkerEntity r = ModEntityTypes.RADKER.get().m_20615_(p.m_284548_());
        r.m_6034_(20.5, 64, 0.5);
        r.setRage(true);
        p.m_284548_().m_7967_(r);
        assertFalse(Play.play("sleep").contains(REFUSED), "not hunted");
        String out = Play.play("/start", "sleep");
        assertTrue(out.contains(REFUSED) && out.contains("[level event] block broken at 1 64 0"), out);
        r.m_6034_(40.5, 64, 0.5);
        // 40 blocks is beyond the 32-block range, so sleep is allowed.
        assertFalse(Play.play("sleep").contains(REFUSED), "rage Radker 40 blocks away");
        r.m_6034_(20.5, 64, 0.5);
        r.setRage(false);
        assertFalse(Play.play("sleep").contains(REFUSED), "Radker not in rage");
    }

    @Test
    void breakSpeedFollowsItsTierAndAHitResetsMining() {
        // Tier one keeps 0.85 of the original speed: 1.0 gives 0.85.
        assertTrue(Play.play("mine").contains("speed 0.8500 (original 1.0000)"));
        // A 1-point hurt while mining stops the break and resets its progress.
        String out = Play.play("hurt 1", "wait 1");
        assertTrue(out.contains("[action bar] Удар сбил твой ритм..."), out);
        assertTrue(out.contains("[mine] stopped breaking 0 63 0 (progress reset)"), out);
        // Mining fatigue II, III and IV lower the original speed into tiers 2, 3 (its threshold lowered) and 4.
        String[] expected = {"speed 0.0540 (original 0.0900)", "speed 0.0011 (original 0.0027)", "speed 0.0002 (original 0.0008)"};
        // At 0.002, the 0.0027 of fatigue III falls into tier 3; finally puts 0.02 back for later
        // tests.
        ModConfig.MINING_THRESH_TIER3.set(0.002);
        try {
            for (int amplifier = 1; amplifier <= 3; amplifier++) {
                Play.game().player().m_7292_(new MobEffectInstance(MobEffects.f_19599_, 100, amplifier));
                out = Play.play("mine");
                // Tier two, for example, keeps 0.6 of the speed: 0.054 / 0.09.
                assertTrue(out.contains(expected[amplifier - 1]), out);
            }
        } finally {
            ModConfig.MINING_THRESH_TIER3.set(0.02);
        }
    }

    @Test
    void cursedBlocksDropByTheirLootTablesAndStoneNeedsAPickaxe() {
        String soil = "minecraft:item (1 eternalchase:cursed_soil)", stone = "minecraft:item (1 eternalchase:cursed_stone)";
        String out = Play.play("/stop all", "die", "wait 1", "look 0", "give cursed_soil", "use", "tp 0.5 65 1.5", "mine", "wait 20", "status");
        assertTrue(out.contains("[mine] broke eternalchase:cursed_soil") && out.contains(soil), out);
        // By hand cursed stone breaks at speed / hardness / 100 a tick (177 ticks, not 53) and drops nothing.
        out = Play.play("tp 0.5 64 0.5", "give cursed_stone", "use", "tp 0.5 65 1.5", "mine", "wait 170");
        // At 170 ticks the stone is not yet broken; 177 are needed.
        assertFalse(out.contains("[mine] broke"), out);
        out = Play.play("wait 10", "status");
        // By 180 ticks it breaks, and no item drops by hand.
        assertTrue(out.contains("[mine] broke eternalchase:cursed_stone") && !out.contains(stone), out);
        out = Play.play("tp 0.5 64 0.5", "give cursed_stone", "use", "tp 0.5 65 1.5", "give iron_pickaxe", "mine", "wait 10", "status");
        // The iron pickaxe's 6.0 scaled by 0.85 gives 5.1, and the stone now drops.
        assertTrue(out.contains("speed 5.1000 (original 6.0000)") && out.contains(stone), out);
        Play.play("tp 0.5 64 0.5");
    }
}
