/*
 * Tracks a per-player rot value from 0 to 100. On each player tick it raises the value by a base
 * amount plus an amount scaled by nearby Radker and Boss entities, or lowers it when none are
 * near, faster in light. Each new value is sent to that player's client, and reaching 100 applies
 * four long effects that stay until the value falls below 90. The two maps keyed by player UUID
 * are the only shared state. The login, logout, dimension change, death-respawn and reset paths
 * clear both maps and remove active effects.
 */
package com.example.eternalchase;

import com.example.eternalchase.config.ModConfig;
import com.example.eternalchase.entity.BossEntity;
import com.example.eternalchase.entity.RadkerEntity;
import com.example.eternalchase.network.NetworkHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Brain decay/heal logic (server-side).
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ServerBrainRot {
    /**
     * An absent entry reads as 0 in the tick handler, so removing the entry is how every reset
     * path zeroes the value.
     */
    private static final Map<UUID, Float> rotByPlayer = new HashMap<>();
    /**
     * The presence of a key marks stage 2 as active, not its value; only true is ever stored.
     */
    private static final Map<UUID, Boolean> stage2Active = new HashMap<>();

    private static final int LIGHT_THRESHOLD = 8;
    private static final double DANGER_RADIUS = 32.0;
    /**
     * Caps the weighted danger count, so the per-tick danger gain is at most eight times the
     * configured gain.
     */
    private static final int DANGER_CAP = 8;

    /**
     * These must match the four effects that applyStage2Effects grants, because
     * removeStage2Effects walks this list.
     */
    private static final List<MobEffect> STAGE2_EFFECTS = List.of(
            MobEffects.f_19599_, MobEffects.f_19613_, MobEffects.f_19612_, MobEffects.f_19597_
    );

    /**
     * A true result from the first level-wide check counts as lit before any light is read.
     * Otherwise the stronger layer decides: sky light 5 and block light 9 give max 9, which is at
     * least 8, so lit.
     */
    public static boolean isLightNearby(Level level, BlockPos pos) {
        if (level.m_46461_()) return true;
        int sky = level.m_45517_(LightLayer.SKY, pos);
        int block = level.m_45517_(LightLayer.BLOCK, pos);
        return Math.max(sky, block) >= LIGHT_THRESHOLD;
    }

    /**
     * Hysteresis keeps a value near 100 from toggling the effects each tick. Since rot is clamped
     * at 100, the rising test only passes when rot sits exactly at the cap.
     */
    private static final int STAGE2_RISING_THRESHOLD = 100;
    private static final int STAGE2_FALLING_THRESHOLD = 90;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent ev) {
        // Working only in the END phase runs the update once per tick instead of twice.
        if (ev.phase != TickEvent.Phase.END) return;
        if (ev.player.m_9236_().f_46443_) return;

        Player p = ev.player;
        UUID id = p.m_20148_();

        // Ikke hjernevask i creative/spectator
        if (p.m_7500_() || p.m_5833_()) {
            // Effects are removed, and a zero is pushed to the HUD, only when stage 2 was on. Rot
            // is dropped in every case, so leaving these modes starts from zero.
            if (stage2Active.containsKey(id)) {
                if (p instanceof ServerPlayer sp) {
                    removeStage2Effects(sp);
                    NetworkHandler.sendBrainRotTo(sp, 0f);
                }
                stage2Active.remove(id);
            }
            rotByPlayer.remove(id);
            return;
        }

        ServerLevel world = (ServerLevel) p.m_9236_();

        float danger = cachedDanger(world, p);
        boolean light = isLightNearby(world, p.m_20183_());

        float rot = rotByPlayer.getOrDefault(id, 0f);
        // The base gain is added even while healing, so the net heal per tick is the heal amount
        // times the multiplier, minus the base gain.
        rot += ModConfig.BRAIN_DECAY_BASE_GAIN.get().floatValue();

        // Any nearby enemy stops healing entirely. For example, a danger of 3 adds three times the
        // configured gain on top of the base gain.
        if (danger > 0f) {
            rot += ModConfig.BRAIN_DECAY_GAIN.get().floatValue() * danger;
        } else {
            float mult = light ? ModConfig.BRAIN_HEAL_LIGHT_MULTIPLIER.get().floatValue() : 1.0f;
            rot -= ModConfig.BRAIN_DECAY_HEAL.get().floatValue() * mult;
        }

        // Clamps to [0, 100], the same range the client overlay clamps to.
        if (rot < 0f) {
            rot = 0f;
        } else if (rot > 100f) {
            rot = 100f;
        }

        rotByPlayer.put(id, rot);

        // Synk til klient for HUD-overlay
        if (p instanceof ServerPlayer sp) {
            // Sent every tick, not only on change.
            NetworkHandler.sendBrainRotTo(sp, rot);
        }

        boolean hasStage2 = stage2Active.containsKey(id);
        if (!hasStage2 && rot >= STAGE2_RISING_THRESHOLD) {
            if (p instanceof ServerPlayer sp) {
                applyStage2Effects(sp);
            }
            stage2Active.put(id, true);
        } else if (hasStage2 && rot < STAGE2_FALLING_THRESHOLD) {
            if (p instanceof ServerPlayer sp) {
                removeStage2Effects(sp);
            }
            stage2Active.remove(id);
        }
    }

    /** Ryddig state ved logout + dimensjons/death/gamemode endring. */
    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent ev) {
        // Both map entries are dropped, and effects are removed only if stage 2 was active.
        if (ev.getEntity().m_9236_().f_46443_) return;
        UUID id = ev.getEntity().m_20148_();
        if (stage2Active.containsKey(id)) {
            removeStage2Effects((ServerPlayer) ev.getEntity());
        }
        rotByPlayer.remove(id);
        stage2Active.remove(id);
    }

    @SubscribeEvent
    public static void onChangeDimension(PlayerEvent.PlayerChangedDimensionEvent ev) {
        if (ev.getEntity().m_9236_().f_46443_) return;
        UUID id = ev.getEntity().m_20148_();
        // Dimensjonsbyte nullstiller brain rot og fjerner effektene
        if (stage2Active.containsKey(id)) {
            removeStage2Effects((ServerPlayer) ev.getEntity());
        }
        rotByPlayer.remove(id);
        stage2Active.remove(id);
        // Also pushes a zero so the HUD matches the cleared value.
        if (ev.getEntity() instanceof ServerPlayer sp) {
            NetworkHandler.sendBrainRotTo(sp, 0f);
        }
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent ev) {
        if (ev.getEntity().m_9236_().f_46443_) return;
        UUID id = ev.getEntity().m_20148_();
        // Clears any entry left over from an earlier session before the first tick.
        rotByPlayer.remove(id);
        stage2Active.remove(id);
        if (ev.getEntity() instanceof ServerPlayer sp) {
            NetworkHandler.sendBrainRotTo(sp, 0f);
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone ev) {
        if (ev.getEntity().m_9236_().f_46443_) return;
        UUID id = ev.getEntity().m_20148_();
        // Only a respawn after death resets; other clones keep their rot value.
        if (!ev.isWasDeath()) return;
        if (stage2Active.containsKey(id)) {
            removeStage2Effects((ServerPlayer) ev.getEntity());
            stage2Active.remove(id);
        }
        rotByPlayer.remove(id);
        if (ev.getEntity() instanceof ServerPlayer sp) {
            NetworkHandler.sendBrainRotTo(sp, 0f);
        }
    }

    /**
     * Weighted count of nearby enemies found in the player's box grown by 32 on each side. Each
     * matching Radker counts 1 and each Boss 2, capped at DANGER_CAP. For example, 3 Radkers and 2
     * Bosses give 7, while 5 Radkers and 2 Bosses give 9, capped to 8.
     */
    private static float cachedDanger(ServerLevel world, Player p) {
        AABB box = p.m_20191_().m_82400_(DANGER_RADIUS);
        int r = world.m_6443_(RadkerEntity.class, box,
                e -> e.m_6084_() && !e.m_5833_()).size();
        int b = world.m_6443_(BossEntity.class, box,
                e -> e.m_6084_() && !e.m_5833_()).size();
        return Math.min(DANGER_CAP, r + 2 * b);
    }

    /**
     * Public entry point for other code. It accepts null and always pushes a zero to the client.
     */
    public static void reset(ServerPlayer sp) {
        if (sp == null) return;
        UUID id = sp.m_20148_();
        if (stage2Active.containsKey(id)) {
            removeStage2Effects(sp);
            stage2Active.remove(id);
        }
        rotByPlayer.remove(id);
        NetworkHandler.sendBrainRotTo(sp, 0f);
    }

    private static void applyStage2Effects(ServerPlayer p) {
        // The durations of 999999 ticks mean the effects effectively last until removed here. The
        // first effect uses amplifier 4, the rest 1.
        p.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 999999, 4));
        p.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 999999, 1));
        p.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 999999, 1));
        p.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 999999, 1));
    }

    /**
     * Removes by effect type, so these four effects go even if another source applied them.
     */
    private static void removeStage2Effects(ServerPlayer p) {
        for (MobEffect e : STAGE2_EFFECTS) {
            p.m_21195_(e);
        }
    }
}
