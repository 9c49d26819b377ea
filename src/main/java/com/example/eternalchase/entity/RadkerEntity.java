/*
 * Runs a chasing mob on the server that, on each update, looks for the closest player passing
 * e.m_6084_() and not e.m_5833_() inside a box 64 blocks around itself, then applies one of three
 * behaviours chosen from two synced flags: boo mode with neither flag, hunted mode with the hunt
 * flag, and rage mode with both flags. All three modes move toward the target, hit it on a shared
 * cooldown, play heartbeat sounds that speed up and grow louder as it nears, and may trigger a
 * screamer. The hunted and rage modes can also break blocks, and rage tears up the area around it.
 * Block breaking in these two modes runs over several ticks through the breakingBlock and
 * breakProgressTicks fields, draws on one per-entity budget, and takes the whole tick before any
 * movement or attack. Separately, a neighbour update opens nearby doors and trapdoors, and chat
 * lines are broadcast on a config-driven random cooldown.
 */
package com.example.eternalchase.entity;

import com.example.eternalchase.EternalChaseMod;
import com.example.eternalchase.config.ModConfig;
import com.example.eternalchase.network.NetworkHandler;

import java.util.Comparator;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Per-entity state is limited to the tick stamps of the last attack, screamer and chat line, the
 * running count of broken blocks, and the path block currently being broken; the two mode flags
 * live in synced data so the client can read them.
 */
public class RadkerEntity extends PathfinderMob {

    /**
     * Aim cone half-angle used by isPlayerAimingAt: a player counts as aiming when their view is
     * within 15 degrees of this mob's mid-body.
     */
    private static final double ANGLE_THRESHOLD_RAD = Math.toRadians(15.0);
    // Фразы, которые Радкер пишет в чат
    private static final String[] RADKER_LINES = {
            "Я тебя вижу.",
            "Ты не уйдёшь.",
            "Я ждал тебя так долго.",
            "Ты уже мой.",
            "Закрой глаза.",
            "Ты слышишь меня?",
            "Не оборачивайся.",
            "Я ближе, чем ты думаешь.",
            "Скоро всё закончится.",
            "Ты один."
    };
    /**
     * Starting at 0 means the first attack can only land once f_19797_ has reached
     * RADKER_ATTACK_COOLDOWN; the same holds for the screamer cooldown below.
     */
    private int lastAttackTick = 0;
    private int lastScreamerTick = 0;
    /**
     * Only ever incremented in this class, so once it reaches RADKER_BLOCK_BREAK_LIMIT every
     * breaking path stays off for this entity.
     */
    private final AtomicInteger blocksBrokenCounter = new AtomicInteger(0);
    /**
     * A large negative start makes f_19797_ - lastChatTick at least 536870912 on the first checks,
     * so the minimum chat cooldown never blocks the first line.
     */
    private int lastChatTick = -0x20000000;

    // Режим преследования — клиент читает его через synced-данные
    public static final EntityDataAccessor<Boolean> DATA_HUNT_MODE =
            SynchedEntityData.m_135353_(RadkerEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Both flags are registered with false in m_8097_, so a fresh entity starts in boo mode; the
     * rage flag only has an effect while the hunt flag is also set.
     */
    public static final EntityDataAccessor<Boolean> DATA_RAGE_MODE =
            SynchedEntityData.m_135353_(RadkerEntity.class, EntityDataSerializers.f_135035_);

    public RadkerEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_21530_();
        this.f_19811_ = true;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_HUNT_MODE, false);
        this.f_19804_.m_135372_(DATA_RAGE_MODE, false);
    }

    public boolean isHunted() { return this.f_19804_.m_135370_(DATA_HUNT_MODE); }
    public void setHunted(boolean v) { this.f_19804_.m_135381_(DATA_HUNT_MODE, v); }
    public boolean isRage() { return this.f_19804_.m_135370_(DATA_RAGE_MODE); }
    public void setRage(boolean v) { this.f_19804_.m_135381_(DATA_RAGE_MODE, v); }

    /**
     * The 6.0 given to Attributes.f_22281_ is the value read back through m_21133_ in the boo and
     * hunted attacks; rage damage comes from config instead.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 40.0)
                .m_22268_(Attributes.f_22279_, 0.55)
                .m_22268_(Attributes.f_22277_, 64.0)
                .m_22268_(Attributes.f_22281_, 6.0);
    }

    /**
     * Goal 0 (FloatGoal) takes priority over looking at players within 32 blocks; all chasing is
     * driven by the tick code, not by goals.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 32.0F));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (this.m_9236_().f_46443_) {
            return; // остальное — только на сервере
        }
        // Runs only when the counter is a multiple of 10, so the 36-block scan below costs one
        // pass per 10 ticks.
        if (this.f_19797_ % 10 != 0) return;
        // Открываем соседние двери/люки раз в 10 тиков
        BlockPos mobPos = this.m_20183_();
        boolean opened = false;
        // Scans a 3 by 4 by 3 box, from one block below the mob's feet to two above, covering both
        // halves of a door next to it.
        for (BlockPos p : BlockPos.m_121940_(mobPos.m_7918_(-1, -1, -1), mobPos.m_7918_(1, 2, 1))) {
            BlockState s = this.m_9236_().m_8055_(p);
            // Each branch breaks out after the first change, so at most one door or trapdoor opens
            // per pass; a second closed one waits for the next pass.
            if (s.m_204336_(BlockTags.f_13095_) && !s.m_61143_(DoorBlock.f_52727_)) {
                this.m_9236_().m_7731_(p, s.m_61124_(DoorBlock.f_52727_, true), 3);
                opened = true;
                break;
            }
            if (s.m_204336_(BlockTags.f_13102_) && !s.m_61143_(TrapDoorBlock.f_57514_)) {
                this.m_9236_().m_7731_(p, s.m_61124_(TrapDoorBlock.f_57514_, true), 3);
                opened = true;
                break;
            }
        }
        // Called only when something was opened in this pass.
        if (opened) {
            this.m_21573_().m_26569_();
        }
    }

    @Override
    public void m_8119_() {
        // Nothing else in the update runs, on either side, while m_213877_() is true.
        if (this.m_213877_()) {
            return;
        }
        // Client branch — vanilla tick only
        if (this.m_9236_().f_46443_) {
            super.m_8119_();
            return;
        }
        // Server-side: honor global Time Stop
        if (EternalChaseMod.isTimeStopActive()) {
            // Returning here skips the superclass update as well, so the mob stays frozen with
            // zero velocity for as long as the stop lasts.
            this.m_21557_(true);
            this.m_20334_(0.0, 0.0, 0.0);
            return;
        } else if (this.m_21525_()) {
            this.m_21557_(false);
        }

        super.m_8119_();
        ServerLevel sL = (ServerLevel) this.m_9236_();
        // Called before the target search, so chat lines can be broadcast even when no player is
        // within reach.
        maybeSpeak(sL);

        // With no player found, the tick ends here and no mode logic, vertical chase or sound
        // runs.
        Player target = findClosestPlayer(sL);
        if (target == null) return;

        // This distance is measured with the same m_20270_ used to pick the closest player, and
        // every range check in the mode methods uses it.
        double dist = this.m_20270_(target);
        boolean aimingAt = isPlayerAimingAt(target);

        // Vertical chase in water — otherwise Radker stays level with itself
        // while the player is above or below it.
        chaseVertically(target);

        // The rage flag is only checked when the hunt flag is set; rage without hunt falls through
        // to boo mode.
        if (this.isHunted()) {
            if (this.isRage()) {
                tickRage(sL, target, dist, aimingAt);
            } else {
                tickHunted(sL, target, dist, aimingAt);
            }
        } else {
            tickBoo(sL, target, dist, aimingAt);
        }
    }

    /**
     * Если Радкер в воде, а игрок выше или ниже него больше чем на
     * VERTICAL_CHASE_THRESHOLD блоков, задаём вертикальную скорость,
     * чтобы он всплывал или погружался.
     */
    private static final double VERTICAL_CHASE_SPEED = 0.3;
    /**
     * Compared against the absolute height difference, so a player 1.4 blocks above or below
     * leaves vertical velocity untouched.
     */
    private static final double VERTICAL_CHASE_THRESHOLD = 1.5; // do not adjust if already close

    /**
     * Only the Y velocity is replaced; X and Z are carried over from m_20184_(). For example, a
     * target 3.2 blocks higher gives direction +1, a check two blocks above the feet block, and an
     * upward speed of 0.3.
     */
    private void chaseVertically(Player target) {
        if (!this.m_20069_()) return;
        double dy = target.m_20186_() - this.m_20186_();
        if (Math.abs(dy) < VERTICAL_CHASE_THRESHOLD) return;
        double direction = Math.signum(dy);
        // Only move vertically if the block in that direction is air or liquid
        // (don't push into solid blocks).
        BlockPos checkPos = this.m_20183_().m_6630_(direction > 0.0 ? 2 : -1);
        // The upward check looks two blocks up, above the body, while the downward check looks one
        // block below the feet.
        if (!this.m_9236_().m_8055_(checkPos).m_60795_() && !this.m_9236_().m_8055_(checkPos).m_278721_()) {
            return;
        }
        this.m_20334_(this.m_20184_().f_82479_, direction * VERTICAL_CHASE_SPEED, this.m_20184_().f_82481_);
        this.f_19812_ = true;
    }

    /**
     * A line can only be spoken once RADKER_CHAT_COOLDOWN_MIN_TICKS have passed since the last
     * one, because lastChatTick changes only in emitLine. After that, each tick makes one random
     * check until a line is emitted.
     */
    private void maybeSpeak(ServerLevel sL) {
        if (!ModConfig.RADKER_CHAT_ENABLED.get()) return;
        int cooldownMin = ModConfig.RADKER_CHAT_COOLDOWN_MIN_TICKS.get();
        if (this.f_19797_ - lastChatTick < cooldownMin) return;
        int budget = ModConfig.RADKER_CHAT_COOLDOWN_RANDOM_TICKS.get();
        // A zero or negative random budget means a line is emitted as soon as the minimum cooldown
        // passes, and the random draw is never given a non-positive bound.
        if (budget <= 0) {
            emitLine(sL);
            return;
        }
        // The line is emitted only when the draw bounded by budget comes out as 0, so a larger
        // budget spreads the lines further apart.
        if (sL.f_46441_.m_188503_(budget) == 0) {
            emitLine(sL);
        }
    }

    private void emitLine(ServerLevel sL) {
        // The stamp is set before broadcasting, so the cooldown runs from this emission.
        lastChatTick = this.f_19797_;
        // The index draw is bounded by the array length, so any of the ten lines can be picked,
        // with no check against repeats.
        String line = RADKER_LINES[sL.f_46441_.m_188503_(RADKER_LINES.length)];
        String senderName = ModConfig.RADKER_CHAT_SENDER_NAME.get();
        // A null or empty configured name falls back to the built-in name.
        if (senderName == null || senderName.isEmpty()) senderName = "Радкер";
        NetworkHandler.broadcastRadkerChat(this, this.m_20148_(), senderName, line);
    }

    // ===== Booing mode =====
    private void tickBoo(ServerLevel sL, Player t, double dist, boolean aiming) {
        // Boo mode follows the target at 80 percent of the configured movement speed.
        this.m_21573_().m_5624_(t, ModConfig.RADKER_MOVEMENT_SPEED.get() * 0.8);

        if (dist < ModConfig.RADKER_ATTACK_RANGE.get()
                && this.f_19797_ - lastAttackTick >= ModConfig.RADKER_ATTACK_COOLDOWN.get()) {
            // This is a weaker hit: from an attribute value of 6.0 it deals 6.0 × 0.75 = 4.5.
            t.m_6469_(this.m_269291_().m_269333_(this), (float)(this.m_21133_(Attributes.f_22281_) * 0.75));
            lastAttackTick = this.f_19797_;
            sL.m_5594_(null, this.m_20183_(), SoundEvents.f_215775_, SoundSource.HOSTILE, 0.3F, 0.8F);
        }
        if (dist < ModConfig.RADKER_HEARTBEAT_DISTANCE.get()) {
            // The beat interval grows with distance: at dist 10 it is (int) (8 + 7) = 15, so a
            // beat plays only on ticks that are multiples of 15.
            int interval = Math.max(8, (int)(8 + dist * 0.7));
            if (this.f_19797_ % interval == 0) {
                // The volume scales linearly from 0.35 at distance 0 down to 0.10 at the heartbeat
                // distance. For example, with a heartbeat distance of 16 and dist 8, it is 0.10 +
                // 0.5 × 0.25 = 0.225.
                float vol = 0.10F + (float)((ModConfig.RADKER_HEARTBEAT_DISTANCE.get() - dist) / ModConfig.RADKER_HEARTBEAT_DISTANCE.get()) * 0.25F;
                t.m_6330_(SoundEvents.f_215762_, SoundSource.HOSTILE, vol, 0.8F + sL.f_46441_.m_188501_() * 0.3F);
            }
        }
        // The screamer needs range, an elapsed cooldown, and a random roll below one third of
        // SCREAMER_CHANCE; the stamp is set before the trigger call, whatever its outcome.
        if (dist < ModConfig.SCREAMER_RANGE.get()
                && this.f_19797_ - lastScreamerTick >= ModConfig.SCREAMER_COOLDOWN.get()
                && sL.f_46441_.m_188501_() < ModConfig.SCREAMER_CHANCE.get().floatValue() / 3.0F) {
            lastScreamerTick = this.f_19797_;
            EternalChaseMod.tryTriggerScreamer((ServerPlayer) t);
        }
        // Particles around Radker in boo mode
        if (dist < 24.0 && this.f_19797_ % 3 == 0) {
            // The particle spawn point is jittered up to 0.4 blocks on each horizontal axis and
            // placed from mid-body up to 0.3 above it.
            double px = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 0.8;
            double py = this.m_20186_() + this.m_20206_() * 0.5 + this.f_19796_.m_188500_() * 0.3;
            double pz = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 0.8;
            sL.m_8767_(ParticleTypes.f_123745_, px, py, pz, 1, 0.0, 0.05, 0.0, 0.01);
            // Nested inside the every-3-ticks check, so this second puff appears on ticks that are
            // multiples of 9.
            if (this.f_19797_ % 9 == 0) {
                sL.m_8767_(ParticleTypes.f_123762_, px, py + 0.4, pz, 2, 0.08, 0.12, 0.08, 0.005);
            }
        }
    }

    // ===== Hunted mode =====
    private void tickHunted(ServerLevel sL, Player t, double dist, boolean aiming) {
        // A block already being broken, or one just picked, consumes the whole tick: no pursuit,
        // riposte, attack, heartbeat or screamer runs until the path is clear.
        if (tickPathBreakingBlock(sL, t, ModConfig.HUNT_BREAK_TICKS.get())) return;
        if (pickPathBreakingTarget(sL, t)) return;
        // Hunted mode pursues at the full configured speed, unlike boo mode's 0.8 factor.
        this.m_21573_().m_5624_(t, ModConfig.RADKER_MOVEMENT_SPEED.get());

        // Riposte: the player who last hurt Radker takes damage
        LivingEntity lastHurt = this.m_21188_();
        // The riposte shares lastAttackTick with the normal attack and runs first, so the main
        // attack does not fire on a tick where the riposte just fired.
        if (lastHurt instanceof Player hitter
                && dist < ModConfig.RADKER_BLINDNESS_RADIUS.get() * 3.0
                && dist < ModConfig.RADKER_ATTACK_RANGE.get()
                && this.f_19797_ - lastAttackTick >= ModConfig.RADKER_ATTACK_COOLDOWN.get()) {
            lastAttackTick = this.f_19797_;
            hitter.m_6469_(this.m_269291_().m_269333_(this), 4.0F);
            sL.m_5594_(null, this.m_20183_(), SoundEvents.f_215771_, SoundSource.HOSTILE, 0.25F, 0.9F);
        }
        // This is the full-strength hit, using the attribute value without the 0.75 factor used in
        // boo mode.
        if (dist < ModConfig.RADKER_ATTACK_RANGE.get()
                && this.f_19797_ - lastAttackTick >= ModConfig.RADKER_ATTACK_COOLDOWN.get()) {
            t.m_6469_(this.m_269291_().m_269333_(this), (float)this.m_21133_(Attributes.f_22281_));
            lastAttackTick = this.f_19797_;
            sL.m_5594_(null, this.m_20183_(), SoundEvents.f_215775_, SoundSource.HOSTILE, 0.3F, 0.8F);
        }
        if (dist < ModConfig.RADKER_HEARTBEAT_DISTANCE.get()) {
            // The beats come faster than in boo mode: at dist 10 the interval is (int) (6 + 7) =
            // 13.
            int interval = Math.max(6, (int)(6 + dist * 0.7));
            if (this.f_19797_ % interval == 0) {
                // The volume ranges from 0.45 right next to the target down to 0.15 at the
                // heartbeat distance.
                float vol = 0.15F + (float)((ModConfig.RADKER_HEARTBEAT_DISTANCE.get() - dist) / ModConfig.RADKER_HEARTBEAT_DISTANCE.get()) * 0.3F;
                t.m_6330_(SoundEvents.f_215762_, SoundSource.HOSTILE, vol, 0.8F + sL.f_46441_.m_188501_() * 0.3F);
            }
        }
        // This uses the same screamer rule as boo mode, so the per-tick chance is one third of
        // SCREAMER_CHANCE.
        if (dist < ModConfig.SCREAMER_RANGE.get()
                && this.f_19797_ - lastScreamerTick >= ModConfig.SCREAMER_COOLDOWN.get()
                && sL.f_46441_.m_188501_() < ModConfig.SCREAMER_CHANCE.get().floatValue() / 3.0F) {
            lastScreamerTick = this.f_19797_;
            EternalChaseMod.tryTriggerScreamer((ServerPlayer) t);
        }
    }

    // ===== Rage mode =====
    private void tickRage(ServerLevel sL, Player t, double dist, boolean aiming) {
        // Rage uses its own base break time, but the same single in-progress block and the same
        // budget as hunted mode.
        if (tickPathBreakingBlock(sL, t, ModConfig.RAGE_BREAK_TICKS.get())) return;
        if (pickPathBreakingTarget(sL, t)) return;
        this.m_21573_().m_5624_(t, ModConfig.RAGE_SPEED.get());

        // The cooldown is halved with integer division, so a cooldown of 15 becomes 7 and one of 1
        // becomes 0, allowing a hit on every tick.
        if (dist < ModConfig.RAGE_ATTACK_RANGE.get()
                && this.f_19797_ - lastAttackTick >= ModConfig.RADKER_ATTACK_COOLDOWN.get() / 2) {
            // Rage damage comes straight from config and ignores the damage attribute.
            t.m_6469_(this.m_269291_().m_269333_(this), ModConfig.RAGE_DAMAGE.get().floatValue());
            lastAttackTick = this.f_19797_;
            sL.m_5594_(null, this.m_20183_(), SoundEvents.f_215771_, SoundSource.HOSTILE, 0.3F, 0.6F);
        }
        // Continuous foliage clearing — cuts through leaves, vines and similar plants
        if (this.f_19797_ % 10 == 0) {
            // Runs on ticks that are multiples of 10, and only while the mob is not held by the
            // path-block logic above.
            clearFoliageInPath(sL);
        }
        // Random-block breaks — slams into random blocks around and in front
        if (this.f_19797_ % 5 == 0 && sL.f_46441_.m_188501_() < ModConfig.RAGE_RANDOM_BREAK_CHANCE.get()) {
            // Checked every 5 ticks, with RAGE_RANDOM_BREAK_CHANCE as the chance per check.
            breakRandomBlockInPath(sL);
        }
        // Major breaks — bursts around Radker
        if (dist < 20.0 && this.f_19797_ % ModConfig.RAGE_BREAK_INTERVAL.get() == 0) {
            // RAGE_BREAK_INTERVAL is used as a modulus here, so it must be positive; the sound
            // plays on every burst, even when the budget is already spent.
            sL.m_5594_(null, this.m_20183_(), SoundEvents.f_215769_, SoundSource.HOSTILE, 0.3F, 0.7F);
            breakBlocksNearby(sL);
        }
        if (dist < ModConfig.RADKER_HEARTBEAT_DISTANCE.get()) {
            // Rage has the fastest beat: at dist 10 the interval is 4 + 5 = 9 ticks.
            int interval = Math.max(4, (int)(4 + dist * 0.5));
            if (this.f_19797_ % interval == 0) {
                float vol = 0.15F + (float)((ModConfig.RADKER_HEARTBEAT_DISTANCE.get() - dist) / ModConfig.RADKER_HEARTBEAT_DISTANCE.get()) * 0.25F;
                t.m_6330_(SoundEvents.f_215775_, SoundSource.HOSTILE, vol, 0.6F + sL.f_46441_.m_188501_() * 0.3F);
            }
        }
        // Rage widens the screamer: 1.5 times the range, 0.75 times the cooldown, and half the
        // configured chance rather than a third.
        if (dist < ModConfig.SCREAMER_RANGE.get() * 1.5
                && this.f_19797_ - lastScreamerTick >= ModConfig.SCREAMER_COOLDOWN.get() * 0.75
                && sL.f_46441_.m_188501_() < ModConfig.SCREAMER_CHANCE.get().floatValue() * 0.5F) {
            lastScreamerTick = this.f_19797_;
            EternalChaseMod.tryTriggerScreamer((ServerPlayer) t);
        }
    }

    // ===== Block-breaking helpers (server-authoritative, take ticks) =====
    // Breaking a path block takes several ticks; crack stages, sounds and
    // break particles are sent periodically so destruction is visibly gradual.
    private boolean canStillBreakBlocks() {
        // Per-entity limit to prevent grinding the world on a single chase
        return blocksBrokenCounter.get() < ModConfig.RADKER_BLOCK_BREAK_LIMIT.get();
    }

    /**
     * Each successful break in any of the four break paths adds exactly one.
     */
    private void consumeBlockBreakBudget() {
        blocksBrokenCounter.incrementAndGet();
    }

    /**
     * Holds the block currently being worked on; when it is null, tickPathBreakingBlock does
     * nothing and lets pickPathBreakingTarget look for a new one.
     */
    private BlockPos breakingBlock = null;
    /**
     * Counts ticks spent on breakingBlock and is reset to 0 whenever the target is set, finished
     * or dropped.
     */
    private int breakProgressTicks = 0;

    /**
     * Returns true on every tick it spends on a block, including the tick the block is destroyed,
     * so callers skip movement and attacks for that tick. It returns false when there is no target
     * or the target was dropped.
     */
    private boolean tickPathBreakingBlock(ServerLevel sL, Player t, int baseBreakTicks) {
        // When there is no target, control returns at once and the caller goes on to pick one.
        if (breakingBlock == null) return false;
        BlockState state = sL.m_8055_(breakingBlock);
        // A block that is already gone or has negative hardness is dropped; the same call with -1
        // is made on every path that abandons or finishes a block.
        if (state.m_60795_() || state.m_60734_().m_155943_() < 0.0F) {
            sL.m_6801_(this.m_19879_(), breakingBlock, -1);
            breakingBlock = null;
            breakProgressTicks = 0;
            return false;
        }
        // Block-break budget — once exhausted, Radker stops destroying
        // anything else. Walking + attacking still work.
        if (!canStillBreakBlocks()) {
            // Once the budget is spent, the block being worked on is left unfinished rather than
            // completed.
            sL.m_6801_(this.m_19879_(), breakingBlock, -1);
            breakingBlock = null;
            breakProgressTicks = 0;
            return false;
        }
        // Config-driven durability: harder blocks take proportionally longer.
        // Formula: adjustedTicks = base × (1 + hardness × multiplier).
        float hardness = state.m_60734_().m_155943_();
        // Negative hardness was filtered out above, so this factor only ever lengthens the base
        // time.
        double mult = ModConfig.RADKER_BLOCK_HARDNESS_MULTIPLIER.get();
        // For example, a base of 40 ticks, hardness 1.5 and a multiplier of 1.0 give 40 × (1 +
        // 1.5) = 100 ticks; the result never drops below 8.
        int adjustedBreakTicks = Math.max(8, (int) Math.round(baseBreakTicks * (1.0 + hardness * mult)));
        // Stand still while breaking
        this.m_21573_().m_26573_();
        // Faces the centre of the target block while the navigation is held.
        this.m_21563_().m_24946_(breakingBlock.m_123341_() + 0.5, breakingBlock.m_123342_() + 0.5, breakingBlock.m_123343_() + 0.5);
        // Every 6th progress tick plays a crack sound, and every 3rd tick fires the level event
        // with the block's state id.
        breakProgressTicks++;
        // Periodic cracking sound + particles so the user can see WHAT's happening.
        if (breakProgressTicks % 6 == 0) {
            sL.m_5594_(null, breakingBlock, SoundEvents.f_215775_, SoundSource.HOSTILE, 0.3F, 0.8F);
        }
        if (breakProgressTicks % 3 == 0) {
            sL.m_46796_(2001, breakingBlock, Block.m_49956_(state));
        }
        // Incremental crack stage 0..9
        int stage = Math.min(9, (breakProgressTicks * 10) / Math.max(1, adjustedBreakTicks));
        // The crack stage grows with progress: over 100 ticks it shows stage 3 at tick 35 and
        // stage 9 from tick 90, then the block goes at tick 100.
        sL.m_6801_(this.m_19879_(), breakingBlock, stage);
        // Completion clears the crack, destroys the block, spends one budget point and frees the
        // slot for the next pick.
        if (breakProgressTicks >= adjustedBreakTicks) {
            sL.m_6801_(this.m_19879_(), breakingBlock, -1);
            sL.m_46961_(breakingBlock, false);
            consumeBlockBreakBudget();
            breakingBlock = null;
            breakProgressTicks = 0;
        }
        return true;
    }

    /**
     * On success it only records the target and returns true; actual progress starts on the next
     * tick in tickPathBreakingBlock.
     */
    private boolean pickPathBreakingTarget(ServerLevel sL, Player t) {
        // With the budget spent, no new target is picked, so the caller falls through to plain
        // pursuit.
        if (!canStillBreakBlocks()) return false;
        // The ray goes from Radker's eye to the player's eye against collision shapes, ignoring
        // fluids. Only the first solid block in the way becomes the target, and only within melee
        // range of the eye; a farther one is left to the chase.
        ClipContext clip = new ClipContext(
                this.m_146892_(), t.m_146892_(),
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, this
        );
        // A ray that reaches the player's eye unblocked is not a BLOCK hit, so nothing is picked
        // and the chase continues.
        HitResult hit = sL.m_45547_(clip);
        if (hit.m_6662_() != HitResult.Type.BLOCK) return false;
        // The reach is measured from this mob's eye to the hit point and compared against
        // RADKER_ATTACK_RANGE.
        if (hit.m_82450_().m_82554_(this.m_146892_()) > ModConfig.RADKER_ATTACK_RANGE.get()) return false;
        BlockHitResult bh = (BlockHitResult) hit;
        BlockPos pos = bh.m_82425_();
        BlockState state = sL.m_8055_(pos);
        // Air and negative-hardness blocks are never chosen, which matches the drop rule in
        // tickPathBreakingBlock.
        if (state.m_60795_() || state.m_60734_().m_155943_() < 0.0F) return false;
        breakingBlock = pos;
        breakProgressTicks = 0;
        return true;
    }

    /**
     * Breaks blocks instantly, with no crack stages, but still spends one budget point per block.
     */
    private void breakBlocksNearby(ServerLevel sL) {
        BlockPos c = this.m_20183_();
        int radius = ModConfig.RAGE_BREAK_RADIUS.get();
        // The box runs radius blocks out horizontally but only 3 down and 5 up. With radius 4 the
        // sphere test keeps points up to 4 blocks away, except that nothing deeper than 3 blocks
        // below the feet block is reached.
        for (BlockPos p : BlockPos.m_121940_(c.m_7918_(-radius, -3, -radius), c.m_7918_(radius, 5, radius))) {
            // The budget is checked for each position, so a burst can stop partway through the
            // scan.
            if (!canStillBreakBlocks()) return;
            double dx = p.m_123341_() - c.m_123341_();
            double dy = p.m_123342_() - c.m_123342_();
            double dz = p.m_123343_() - c.m_123343_();
            // Uses true Euclidean distance between block corners, which trims the box to a rough
            // sphere.
            if (Math.sqrt(dx * dx + dy * dy + dz * dz) > radius) continue;
            BlockState s = sL.m_8055_(p);
            // Liquids (a destroyed one stays) and unbreakable blocks are skipped, as in the other
            // break paths.
            if (s.m_60795_() || s.m_278721_() || s.m_60734_().m_155943_() < 0.0F) continue;
            // Only light-emitting blocks and the listed blocks are broken
            if (s.m_60791_() <= 0
                    && !s.m_60713_(Blocks.f_50081_)
                    && !s.m_60713_(Blocks.f_50082_)
                    && !s.m_60713_(Blocks.f_50681_)
                    && !s.m_60713_(Blocks.f_50682_)
                    && !s.m_60713_(Blocks.f_50141_)
                    && !s.m_60713_(Blocks.f_50386_)
                    && !s.m_60713_(Blocks.f_50261_)
                    && !s.m_60713_(Blocks.f_50701_)
                    && !s.m_60713_(Blocks.f_50144_)
                    && !s.m_60713_(Blocks.f_50683_)
                    && !s.m_60713_(Blocks.f_50684_)
                    && !s.m_60713_(Blocks.f_50058_)
                    && !s.m_60713_(Blocks.f_152498_)
                    && !s.m_60713_(Blocks.f_50185_)
                    && !s.m_60713_(Blocks.f_50183_)
                    && !s.m_60713_(Blocks.f_50033_)
                    && !s.m_60713_(Blocks.f_50191_)
                    && !s.m_60713_(Blocks.f_50704_)
                    && !s.m_60713_(Blocks.f_50702_)
                    && !s.m_60713_(Blocks.f_50087_)
                    && !s.m_60713_(Blocks.f_50325_)
                    && !s.m_60713_(Blocks.f_50618_)
                    && !s.m_60713_(Blocks.f_50132_)
                    && !s.m_60713_(Blocks.f_50192_)
                    && !s.m_60713_(Blocks.f_50154_)
                    && !s.m_60713_(Blocks.f_50571_)
                    && !s.m_60713_(Blocks.f_50130_)
                    && !s.m_60713_(Blocks.f_50128_)
                    && !s.m_60713_(Blocks.f_50125_)
                    && !s.m_60713_(Blocks.f_50196_)
                    && !s.m_60713_(Blocks.f_50578_)
                    && !s.m_60713_(Blocks.f_50093_)
                    && !s.m_204336_(BlockTags.f_13038_)
                    && !s.m_204336_(BlockTags.f_13035_)
                    && !s.m_60713_(Blocks.f_152538_)
                    && !s.m_60713_(Blocks.f_152539_)
                    && !s.m_60713_(Blocks.f_152548_)
                    && !s.m_60713_(Blocks.f_152543_)
                    && !s.m_60713_(Blocks.f_152544_)) {
                // Anything that gives no light and is not in the list above survives the burst.
                continue;
            }
            // No particles or per-block sound are produced here; the caller plays one sound per
            // burst.
            sL.m_46961_(p, false);
            consumeBlockBreakBudget();
        }
    }

    /**
     * Tries one spot per call and breaks at most one block there.
     */
    private void breakRandomBlockInPath(ServerLevel sL) {
        if (!canStillBreakBlocks()) return;
        // The yaw is read in degrees and converted, then turned into a flat forward vector (-sin,
        // 0, cos). perp is that vector turned a quarter turn in the horizontal plane.
        double yaw = Math.toRadians(this.m_146908_());
        Vec3 forward = new Vec3(-Math.sin(yaw), 0, Math.cos(yaw));
        Vec3 perp = new Vec3(forward.f_82481_, 0, -forward.f_82479_);
        // fDist ranges from 1 to 3 blocks ahead, and sOff and vOff range from -1 to 1. For
        // example, with yaw 0 and draws 0.5, 0.75, 0.5, the spot is 2 blocks along +Z, 0.5 along
        // +X and at foot height.
        double fDist = 1.0 + sL.f_46441_.m_188500_() * 2.0;
        double sOff = (sL.f_46441_.m_188500_() - 0.5) * 2.0;
        double vOff = (sL.f_46441_.m_188500_() - 0.5) * 2.0;
        // The offset starts from m_20182_() rather than the eye, so vOff centres the spot around
        // foot height.
        Vec3 hitPos = this.m_20182_().m_82549_(forward.m_82490_(fDist)).m_82549_(perp.m_82490_(sOff)).m_82520_(0, vOff, 0);
        BlockPos bp = BlockPos.m_274446_(hitPos);
        BlockState state = sL.m_8055_(bp);
        // Air, liquids and negative-hardness blocks are left alone, as in the other break paths.
        if (!state.m_60795_() && !state.m_278721_() && state.m_60734_().m_155943_() >= 0.0F) {
            sL.m_46961_(bp, false);
            sL.m_46796_(2001, bp, Block.m_49956_(state));
            consumeBlockBreakBudget();
        }
    }

    /**
     * Every block it targets is also on breakBlocksNearby's list; this path just reaches them
     * continuously within 1.5 blocks of the body.
     */
    private void clearFoliageInPath(ServerLevel sL) {
        if (!canStillBreakBlocks()) return;
        // Grows the bounding box by 1.5 blocks on every side, so the scanned volume follows the
        // mob's size.
        AABB box = this.m_20191_().m_82400_(1.5);
        BlockPos.m_121921_(box).forEach(bp -> {
            // A return inside the lambda only skips the current position; the remaining positions
            // are still visited, and each one re-checks the budget.
            if (!canStillBreakBlocks()) return;
            BlockState state = sL.m_8055_(bp);
            if (state.m_60795_()) return;
            // Only known "destroy-on-walk" flora targets
            if (state.m_204336_(BlockTags.f_13035_)
                    || state.m_60713_(Blocks.f_50191_)
                    || state.m_60713_(Blocks.f_152538_)
                    || state.m_60713_(Blocks.f_152539_)
                    || state.m_60713_(Blocks.f_50704_)
                    || state.m_60713_(Blocks.f_50702_)
                    || state.m_60713_(Blocks.f_152548_)
                    || state.m_60713_(Blocks.f_152543_)) {
                // Each cleared block costs one budget point, the same as a solid block.
                sL.m_46961_(bp, false);
                consumeBlockBreakBudget();
            }
        });
    }

    /**
     * Compares the player's m_20154_() vector with the unit vector from their eye to this mob's
     * mid-height point; a player standing almost exactly at that point counts as aiming.
     */
    private boolean isPlayerAimingAt(Player p) {
        Vec3 eye = p.m_146892_();
        // The aim point is m_20182_() raised by half of m_20192_().
        Vec3 aimPoint = this.m_20182_().m_82520_(0, this.m_20192_() * 0.5, 0);
        Vec3 to = aimPoint.m_82546_(eye);
        double l = to.m_82553_();
        // This guard avoids dividing by a near-zero length when normalizing.
        if (l < 0.001) return true;
        // The dot product is clamped to [-1, 1] so that rounding cannot push it outside the domain
        // of acos.
        double d = Mth.m_14008_(p.m_20154_().m_82526_(to.m_82490_(1.0 / l)), -1.0, 1.0);
        return Math.acos(d) < ANGLE_THRESHOLD_RAD;
    }

    /**
     * The search area is a box grown by 64 on each side of this mob's bounding box, not a sphere,
     * so a player near a corner can be farther than 64 blocks away.
     */
    private Player findClosestPlayer(ServerLevel sL) {
        // The nearest candidate by m_20270_ is returned, or null when the filtered list is empty.
        return sL.m_6443_(Player.class, this.m_20191_().m_82400_(64.0), e -> e.m_6084_() && !e.m_5833_())
                .stream().min(Comparator.comparingDouble(this::m_20270_)).orElse(null);
    }
}
