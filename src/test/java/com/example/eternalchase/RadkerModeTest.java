/*
 * Checks the Radker in each mode: following under /boo, digging and riposting while hunted, and
 * running and breaking blocks in rage. set and at write and read blocks in the server level. air
 * counts changed positions now recorded as air, and spoken counts unstyled chat lines. hunted
 * spawns a Radker directly with its hunt and rage flags, so a test can place it at an exact spot
 * without a command.
 */
package com.example.eternalchase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.eternalchase.client.ChatLogClient;
import com.example.eternalchase.config.ModConfig;
import com.example.eternalchase.entity.ModEntityTypes;
import com.example.eternalchase.entity.RadkerEntity;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockState;

class RadkerModeTest {
    static void set(int x, int y, int z, Block b) { Play.game().server.m_129783_().m_7731_(new BlockPos(x, y, z), b.m_49966_(), 3); }
    static BlockState at(int x, int y, int z) { return Play.game().server.m_129783_().m_8055_(new BlockPos(x, y, z)); }
    /**
     * Tests take this before and after a run; the difference is the number of blocks turned to
     * air.
     */
    static long air() { return Play.game().server.m_129783_().storage().changed.values().stream().filter(BlockState::m_60795_).count(); }
    /** Radker lines arrive plain; everything else the player is told is styled. */
    static long spoken() { return ChatLogClient.snapshot().stream().filter(c -> !c.getString().contains("\u00a7")).count(); }

    @Test
    void booFollowsOpensDoorsHitsForThreeQuartersSpeaksAndScares() {
        Play.game();
        // A chance of 1.0, a 20-tick cooldown and a fixed 100-tick chat cooldown with no random
        // part let the scare and a spoken line both happen within the 120-tick wait.
        ModConfig.SCREAMER_CHANCE.set(1.0);
        ModConfig.SCREAMER_COOLDOWN.set(20);
        ModConfig.RADKER_CHAT_COOLDOWN_MIN_TICKS.set(100);
        ModConfig.RADKER_CHAT_COOLDOWN_RANDOM_TICKS.set(0);
        set(0, 64, -10, Blocks.f_50154_);
        set(1, 65, -15, Blocks.f_50216_);
        long lines = spoken();
        String out = Play.play("tp 0.5 64 0.5", "/stop all", "/boo", "wait 120");
        // Both the door and the trapdoor on the path must be open afterwards.
        assertTrue(at(0, 64, -10).m_61143_(DoorBlock.f_52727_) && at(1, 65, -15).m_61143_(TrapDoorBlock.f_57514_));
        // 4.5 is three quarters of the 6.0 attack value.
        assertTrue(out.contains("[hurt] -4.5") && out.contains("[sound] minecraft:entity.warden.heartbeat"), out);
        assertTrue(out.contains(ScreamerTest.ROAR), out);
        assertTrue(spoken() > lines);
        lines = spoken();
        // While the player is 300 blocks away for 200 ticks, no line may be spoken.
        Play.play("tp 0.5 64 300.5", "wait 200", "tp 0.5 64 0.5");
        assertEquals(lines, spoken());
    }

    @Test
    void huntedDigsThroughTheWallWithCracksThenAttacksAndRipostes() {
        // A stone wall five wide and two high at z -24 stands between the player and the hunted
        // Radker.
        for (int x = -2; x <= 2; x++) {
            set(x, 65, -24, Blocks.f_50069_);
            set(x, 66, -24, Blocks.f_50069_);
        }
        String out = Play.play("tp 0.5 64 0.5", "/stop all", "/start", "tp 0.5 64 -20.5", "wait 100", "attack radker", "wait 40", "/stop");
        StringBuilder cracks = new StringBuilder("(?s).*");
        // Crack stages 0 to 9 on the lower wall block must appear in order, then the block is
        // cleared, then a full 6.0 hit lands; after the player's attack comes a 4.0 riposte with a
        // sonic boom.
        for (int s = 0; s <= 9; s++) cracks.append("0 65 -24 stage ").append(s).append("\n.*");
        assertTrue(out.matches(cracks + "0 65 -24 cleared\n.*\\[hurt\\] -6\\.0.*> attack radker.*\\[hurt\\] -4\\.0.*sonic_boom \\(hostile, volume 0\\.25.*"), out);
        // Only the lower block is dug out; the upper one stays.
        assertTrue(at(0, 65, -24).m_60795_() && !at(0, 66, -24).m_60795_());
    }

    @Test
    void aRiposteForgetsTheAttackerOnceItIsDead() {
        String out = Play.play("tp 0.5 64 0.5", "/stop all", "/boo", "/start", "attack radker", "die", "wait 200", "/stop all");
        // Only output after the death is checked, so a riposte before it does not count.
        String after = out.substring(out.indexOf("> wait 200"));
        assertTrue(after.contains("[hurt]") && !after.contains("sonic_boom (hostile, volume 0.25"), out);
    }

    @Test
    void huntedWalksUpToAFarWallBeforeDiggingIt() {
        Play.game().player().setGameMode(GameType.CREATIVE);
        for (int x = 3998; x <= 4002; x++) {
            set(x, 65, -10, Blocks.f_50069_);
            set(x, 66, -10, Blocks.f_50069_);
        }
        Play.play("tp 4000.5 64 0.5");
        hunted(4000.5, -20.5, false);
        // Spawned at z -20.5, the Radker is 10.5 blocks from the wall at z -10, so it shows no
        // cracks after 10 ticks but has begun by 70.
        String out = Play.play("wait 10");
        assertTrue(!out.contains("4000 65 -10 stage"), out);
        out = Play.play("wait 60", "/stop all");
        assertTrue(out.contains("4000 65 -10 stage 0"), out);
        Play.game().player().setGameMode(GameType.SURVIVAL);
    }

    static void rage(double z) { hunted(0.5, z, true); }

    /**
     * Sets the flags before adding the Radker to the level, so it is already in its mode on its
     * first tick.
     */
    static void hunted(double x, double z, boolean rage) {
        var level = Play.game().server.m_129783_();
        RadkerEntity r = ModEntityTypes.RADKER.get().m_20615_(level);
        r.setHunted(true);
        r.setRage(rage);
        r.m_6034_(x, 64, z);
        level.m_7967_(r);
    }

    @Test
    void rageRunsFasterClearsFoliageAndLightsThenBreaksTheGroundWithinItsBudget() {
        Play.play("tp 0.5 64 0.5", "/stop all");
        // A 20-tick break interval and zero random chance leave only what is on its path to be
        // cleared.
        ModConfig.RAGE_BREAK_INTERVAL.set(20);
        ModConfig.RAGE_RANDOM_BREAK_CHANCE.set(0.0);
        for (int z = -29; z <= -20; z++) set(1, 64, z, Blocks.f_50050_);
        set(2, 64, -3, Blocks.f_50081_);
        rage(-30.5);
        String out = Play.play("wait 20", "status", "wait 40", "/stop all");
        // Starting at z -30.5 and found about 15 blocks from the player after 20 ticks, it has
        // covered roughly 15 blocks in that time.
        assertTrue(out.contains("radker [hunt, rage] health 40.0/40.0 at 15."), out);
        assertTrue(at(1, 64, -23).m_60795_() && at(2, 64, -3).m_60795_());
        assertTrue(out.contains("[sound] minecraft:entity.warden.roar (hostile, volume 0.30, pitch 0.70)"), out);

        ModConfig.RAGE_RANDOM_BREAK_CHANCE.set(1.0);
        ModConfig.RADKER_BLOCK_BREAK_LIMIT.set(2);
        long before = air();
        // With random chance 1.0 and a limit of 2, a run of any length turns exactly two more
        // blocks to air.
        rage(-60.5);
        Play.play("wait 60", "/stop all");
        assertEquals(before + 2, air());

        // A burst passes over lava and unbreakable light, so its budget of 2 takes both torches.
        ModConfig.RAGE_RANDOM_BREAK_CHANCE.set(0.0);
        Play.game().player().setGameMode(GameType.CREATIVE);
        Play.play("tp 3000.5 64 0.5");
        set(3000, 64, -2, Blocks.f_50081_);
        set(2998, 64, 0, BuiltInRegistries.BLOCK.m_7745_(new ResourceLocation("light")));
        set(3002, 64, 0, BuiltInRegistries.BLOCK.m_7745_(new ResourceLocation("lava")));
        set(3000, 64, 2, Blocks.f_50081_);
        // The rage Radker spawns at the centre of the four blocks set above, each 2 blocks away.
        hunted(3000.5, 0.5, true);
        out = Play.play("wait 20", "/stop all");
        // The blocks at z -2 and z 2 are gone, while the light block at x 2998 stays.
        assertTrue(at(3000, 64, -2).m_60795_() && at(3000, 64, 2).m_60795_() && !at(2998, 64, 0).m_60795_(), out);
        // The lava at x 3002 is never reported broken.
        assertTrue(!out.contains("block broken at 3002 64 0"), out);
        Play.game().player().setGameMode(GameType.SURVIVAL);
    }
}
