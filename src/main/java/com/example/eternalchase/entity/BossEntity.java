/*
 * Drives a boss mob that chases the nearest player, hits it in melee, raises RadkerEntity minions
 * and tries to trigger a screamer on it, with a purple progress bar shown to players. Each update
 * in m_8119_ first handles the client side and the global time stop. It then picks a target and
 * runs the phase switch, the melee attack, minion spawning and the screamer roll in that order,
 * reading every limit from ModConfig. spawnMinions and findGround place minions on ground, and
 * chaseVertically adds a vertical push. The phase latch and the per-threshold flags are written to
 * and read from the saved tag.
 */
package com.example.eternalchase.entity;

import com.example.eternalchase.EternalChaseMod;
import com.example.eternalchase.config.ModConfig;

import java.util.Comparator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BossEntity extends PathfinderMob {

    /**
     * These hold the values of the counter f_19797_ at the last melee hit and the last screamer.
     * Each step runs again only once the counter is at least the configured cooldown past the
     * stored value, so a stored 100 with a cooldown of 20 allows the next hit at 120. Neither is
     * written to the tag, so a loaded boss starts both at 0.
     */
    private int lastAttackTick = 0;
    private int lastScreamerTick = 0;
    /**
     * Latches true once health falls to the phase 2 threshold and is never reset in this class.
     * Healing back above the threshold therefore keeps phase 2 speed, damage, spawning and
     * particles.
     */
    private boolean phase2Entered = false;

    /** Boss bar visible to nearby players. */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            Component.m_237113_("§4§l§oПовелитель Радкеров"),
            BossEvent.BossBarColor.PURPLE,
            BossEvent.BossBarOverlay.PROGRESS);

    /** Health fractions that trigger minion spawns. */
    private static final float[] MINION_THRESHOLDS = {0.80f, 0.60f, 0.40f, 0.20f};
    /**
     * Parallel to MINION_THRESHOLDS by index. A flag is set once and never cleared here, so each
     * threshold spawns at most once for this entity; the flags are saved with it.
     */
    private final boolean[] thresholdTriggered = new boolean[MINION_THRESHOLDS.length];

    public BossEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_21530_();
        this.f_19811_ = true;
        bossEvent.m_7003_(true);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 120.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22277_, 64.0D)
                .m_22268_(Attributes.f_22281_, 8.0D);
    }

    /** The phase and the passed thresholds are saved, so a reload does not fire them again. */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("Phase2Entered", phase2Entered);
        // Writes one boolean per threshold under the keys Threshold0 to Threshold3. The reader
        // below uses the same keys and loop bound, so resizing MINION_THRESHOLDS changes the
        // stored key set.
        for (int i = 0; i < thresholdTriggered.length; i++) tag.m_128379_("Threshold" + i, thresholdTriggered[i]);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        phase2Entered = tag.m_128471_("Phase2Entered");
        for (int i = 0; i < thresholdTriggered.length; i++) thresholdTriggered[i] = tag.m_128471_("Threshold" + i);
    }

    @Override
    protected void m_8099_() {
        // Only these two goals are registered. Chasing and attacking are driven directly from
        // m_8119_, not by goals.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 32.0f));
    }

    @Override
    public void m_8119_() {
        // Does nothing once m_213877_ reports true, before any client or server work.
        if (this.m_213877_()) return;

        // Server-side only below
        if (this.m_9236_().f_46443_) {
            // On the client only the superclass update runs, so all chase, attack and spawn logic
            // below is server-only.
            super.m_8119_();
            return;
        }

        // Time-stop handling
        if (EternalChaseMod.isTimeStopActive()) {
            // While the time stop is active, the boss gets m_21557_(true) and zero velocity.
            // Returning here skips the superclass update, the bar refresh and all attacks.
            this.m_21557_(true);
            this.m_20334_(0, 0, 0);
            return;
        }
        // m_21557_(false) is called only when m_21525_ reports true, which undoes the time stop's
        // call above once the stop ends.
        if (this.m_21525_()) {
            this.m_21557_(false);
        }

        // The bar is refreshed after the superclass update and before the target search, so it
        // keeps following health when no player is near. For example, 60 of 120 health shows 0.5.
        super.m_8119_();

        // Update boss bar progress
        bossEvent.m_142711_(this.m_21223_() / this.m_21233_());

        ServerLevel sl = (ServerLevel) this.m_9236_();

        // Find nearest player to chase
        Player target = sl.m_6443_(Player.class,
                        this.m_20191_().m_82400_(64),
                        e -> e.m_6084_() && !e.m_5833_())
                .stream()
                .min(Comparator.comparingDouble(this::m_20270_))
                .orElse(null);

        // If no player in the box grown by 64 passes the filter (m_6084_ true, m_5833_ false), the
        // update ends here. Phase change, attacks, minions, screamers and particles then all wait
        // for such a player.
        if (target == null) return;

        // Phase transition
        float healthPct = this.m_21223_() / this.m_21233_();
        // The latch is checked first and set before the sound, particle burst and chat message, so
        // this block runs once. With a threshold of 0.5 and 120 max health, it fires at 60 health
        // or less.
        if (!phase2Entered && healthPct <= ModConfig.BOSS_PHASE2_THRESHOLD.get()) {
            phase2Entered = true;
            sl.m_5594_(null, this.m_20183_(), SoundEvents.f_215769_,
                    SoundSource.HOSTILE, 0.8f, 0.5f);
            sl.m_8767_(ParticleTypes.f_123744_,
                    this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.5, this.m_20189_(),
                    50, 1.0, 1.0, 1.0, 0.05);
            for (Player p : sl.m_6443_(Player.class,
                    this.m_20191_().m_82400_(64), e -> e.m_6084_() && !e.m_5833_())) {
                p.m_5661_(Component.m_237113_("§4§l§oПовелитель в ярости!"), false);
            }
        }
        boolean phase2 = phase2Entered;
        // Speed here, and damage below, are chosen by the latched phase, not by the current
        // health.
        double currentSpeed = phase2 ? ModConfig.BOSS_PHASE2_SPEED.get() : ModConfig.BOSS_SPEED.get();

        // Melee chase with vertical awareness
        this.m_21573_().m_5624_(target, currentSpeed);
        // The distance is measured once after the path request and reused for both the melee range
        // check and the screamer range check.
        double dist = this.m_20270_(target);
        chaseVertically(target);

        // Melee attack
        if (dist < ModConfig.BOSS_ATTACK_RANGE.get() &&
                (this.f_19797_ - lastAttackTick) >= ModConfig.BOSS_ATTACK_COOLDOWN.get()) {
            double currentDamage = phase2 ? ModConfig.BOSS_PHASE2_DAMAGE.get() : ModConfig.BOSS_DAMAGE.get();
            target.m_6469_(this.m_269291_().m_269333_(this), (float) currentDamage);
            // The counter is stored only when a hit lands, so the cooldown counts from the last
            // hit, not from the last time the player was in range.
            lastAttackTick = this.f_19797_;
            sl.m_5594_(null, this.m_20183_(), SoundEvents.f_215771_,
                    SoundSource.HOSTILE, 0.5f, 0.7f);
        }

        // Minion spawning at health thresholds or periodically in phase 2
        for (int i = 0; i < MINION_THRESHOLDS.length; i++) {
            // Each threshold fires at most once, but one big hit can pass several thresholds in a
            // single update. Dropping from 0.85 to 0.35 sets the 0.80, 0.60 and 0.40 flags and
            // spawns three groups.
            if (!thresholdTriggered[i] && healthPct <= MINION_THRESHOLDS[i]) {
                thresholdTriggered[i] = true;
                // The group size is MIN plus a random value below MAX - MIN + 1. With MIN 2 and
                // MAX 4 the bound is 3, giving 2, 3 or 4 attempts, and the group is announced.
                spawnMinions(sl, ModConfig.BOSS_MINION_MIN.get() + sl.f_46441_.m_188503_(ModConfig.BOSS_MINION_MAX.get() - ModConfig.BOSS_MINION_MIN.get() + 1), true);
            }
        }
        // In phase 2, one unannounced minion is attempted whenever the counter is an exact
        // multiple of the interval, e.g. every 200 counts with an interval of 200.
        if (phase2 && this.f_19797_ % ModConfig.BOSS_PHASE2_SPAWN_INTERVAL.get() == 0) {
            spawnMinions(sl, 1, false);
        }

        // Screamer attacks
        if (dist < ModConfig.SCREAMER_RANGE.get() &&
                (this.f_19797_ - lastScreamerTick) >= ModConfig.SCREAMER_COOLDOWN.get()) {
            // The configured chance is divided by 3 for each check, so 0.3 gives 0.1. The cooldown
            // stamp is set only on success, so a failed roll is tried again on the next update in
            // range.
            if (sl.f_46441_.m_188501_() < ModConfig.SCREAMER_CHANCE.get().floatValue() / 3f) {
                lastScreamerTick = this.f_19797_;
                EternalChaseMod.tryTriggerScreamer((ServerPlayer) target);
            }
        }

        // Phase 2 particles
        if (phase2) {
            sl.m_8767_(ParticleTypes.f_123744_,
                    this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.5, this.m_20189_(),
                    3, 0.6, 0.8, 0.6, 0.01);
        }
    }

    /**
     * Makes count spawn attempts. An attempt is skipped when no ground is found or the space above
     * it fails the checks, so fewer than count minions may appear. The announcement, when
     * requested, is made either way.
     */
    private void spawnMinions(ServerLevel sl, int count, boolean announce) {
        for (int i = 0; i < count; i++) {
            // Picks a random angle and places the point on the circle of the configured radius.
            // With radius 5 and angle 0, the point lies 5 blocks along +x at the boss's block
            // height.
            double angle = sl.f_46441_.m_188500_() * Math.PI * 2;
            double x = this.m_20185_() + Math.cos(angle) * ModConfig.BOSS_MINION_SPAWN_RADIUS.get();
            double z = this.m_20189_() + Math.sin(angle) * ModConfig.BOSS_MINION_SPAWN_RADIUS.get();
            BlockPos desired = new BlockPos(Mth.m_14107_(x), Mth.m_14107_(this.m_20186_()), Mth.m_14107_(z));
            BlockPos ground = findGround(sl, desired);
            if (ground == null) {
                continue;
            }
            // The two positions above the ground spot must pass the same m_60795_ check as the
            // ground spot itself.
            if (!sl.m_8055_(ground.m_7494_()).m_60795_() ||
                    !sl.m_8055_(ground.m_6630_(2)).m_60795_()) {
                continue;
            }

            RadkerEntity minion = ModEntityTypes.RADKER.get().m_20615_(sl);
            if (minion != null) {
                minion.m_6034_(ground.m_123341_() + 0.5, ground.m_123342_(), ground.m_123343_() + 0.5);
                // Minions are spawned with both flags cleared, centred on their block at the
                // ground spot's height.
                minion.setHunted(false);
                minion.setRage(false);
                sl.m_7967_(minion);
            }
        }
        if (announce) {
            sl.m_5594_(null, this.m_20183_(), SoundEvents.f_215769_,
                    SoundSource.HOSTILE, 0.5f, 0.8f);
            for (Player p : sl.m_6443_(Player.class,
                    this.m_20191_().m_82400_(64), e -> e.m_6084_() && !e.m_5833_())) {
                p.m_5661_(Component.m_237113_("§4§l§oПовелитель призывает слуг!"), false);
            }
        }
    }

    // ── Boss bar management ──────────────────────────────────────────── //

    @Override
    public void m_6457_(ServerPlayer player) {
        // Each player passed here is also handed to bossEvent, and the matching override below
        // hands players to its other method, so the bar's audience follows these two calls.
        super.m_6457_(player);
        bossEvent.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        bossEvent.m_6539_(player);
    }

    @Override
    public void m_6667_(DamageSource source) {
        // The bar is cleared before the superclass call, and the removal override below does the
        // same, so it is dropped on either path.
        bossEvent.m_7706_();
        super.m_6667_(source);
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        bossEvent.m_7706_();
        super.m_142687_(reason);
    }

    // ── Vertical chase helper ────────────────────────────────────────── //

    private static final double VERTICAL_CHASE_SPEED     = 0.30;
    private static final double VERTICAL_CHASE_THRESHOLD = 1.5;

    /**
     * Acts only when m_20069_ is true and the target is at least 1.5 above or below. A target 3
     * higher gives direction +1 and checks the block at offset 2, while a target 1.2 higher is
     * ignored.
     */
    private void chaseVertically(Player target) {
        if (!this.m_20069_()) return;
        double dy = target.m_20186_() - this.m_20186_();
        if (Math.abs(dy) < VERTICAL_CHASE_THRESHOLD) return;
        double direction = Math.signum(dy);
        BlockPos checkPos = this.m_20183_().m_6630_(direction > 0 ? 2 : -1);
        // The push is skipped when the checked block fails both m_60795_ and m_278721_.
        if (!this.m_9236_().m_8055_(checkPos).m_60795_()
                && !this.m_9236_().m_8055_(checkPos).m_278721_()) {
            return;
        }
        // Replaces only the vertical velocity, with ±0.30, and keeps both horizontal parts. It
        // then sets f_19812_, as the bullet does after changing its velocity.
        this.m_20334_(this.m_20184_().f_82479_,
                direction * VERTICAL_CHASE_SPEED,
                this.m_20184_().f_82481_);
        this.f_19812_ = true;
    }

    /**
     * Scans straight down from the start height, capped one below m_151558_, to m_141937_. It
     * returns the position above the first block that fails m_60795_ and passes both shape checks,
     * provided that position passes m_60795_, or null when the column has none.
     */
    private BlockPos findGround(ServerLevel sl, BlockPos from) {
        int min = sl.m_141937_();
        int max = Math.min(from.m_123342_(), sl.m_151558_() - 1);
        for (int y = max; y >= min; y--) {
            BlockPos p = new BlockPos(from.m_123341_(), y, from.m_123343_());
            BlockState s = sl.m_8055_(p);
            if (!s.m_60795_() && s.m_60828_(sl, p) && s.m_60838_(sl, p)) {
                BlockPos a = p.m_7494_();
                if (sl.m_8055_(a).m_60795_()) return a;
            }
        }
        return null;
    }
}
