// Stand-in for Minecraft 1.20.1's LivingEntity (host; see stubs/README.md)
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributes;
    private float health;
    private boolean dead;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTick;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier a = DefaultAttributes.m_22297_(type);
        if (a == null) throw new IllegalStateException("No attributes registered for entity type " + type);
        attributes = a;
        health = m_21233_();
    }

    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_);
    }

    public double m_21133_(Attribute a) { return attributes.m_22245_(a); }
    public float m_21223_() { return health; }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public void m_21153_(float h) { health = Math.max(0, Math.min(h, m_21233_())); }
    @Override public boolean m_6084_() { return !m_213877_() && health > 0; }
    public LivingEntity m_21188_() { return lastHurtByMob; }

    public boolean m_7292_(MobEffectInstance e) {
        // A new instance replaces any of the same effect here, while Minecraft merges the two,
        // keeping the stronger or longer one.
        effects.put(e.m_19544_(), e);
        return true;
    }
    public boolean m_21195_(MobEffect e) { return effects.remove(e) != null; }
    public java.util.Collection<MobEffectInstance> m_21220_() { return effects.values(); }

    /** Posts LivingHurtEvent, then takes the (possibly changed) amount, less what armour absorbs, off the health; dies at 0. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // No hurt-cooldown ticks follow a hit here, and no LivingAttackEvent is posted first;
        // Minecraft ignores a hit no larger than the last one for ten ticks after it.
        if (m_9236_().f_46443_ || !m_6084_() || isInvulnerableTo(source)) return false;
        LivingHurtEvent ev = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(ev)) return false;
        if (source.m_7639_() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTick = f_19797_;
        }
        float taken = afterArmor(source, ev.getAmount());
        m_21153_(health - taken);
        onHurt(source, taken);
        if (health <= 0) m_6667_(source);
        return true;
    }

    protected boolean isInvulnerableTo(DamageSource source) { return false; }
    /** The damage left after the armour worn; only players wear armour here. */
    protected float afterArmor(DamageSource source, float damage) { return damage; }
    protected void onHurt(DamageSource source, float amount) {}

    /** Dies once: posts LivingDropsEvent and adds the drops to the level, then leaves it. */
    public void m_6667_(DamageSource source) {
        if (dead) return;
        dead = true;
        health = 0;
        List<ItemEntity> drops = new ArrayList<>();
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops))) {
            drops.forEach(m_9236_()::m_7967_);
        }
        afterDeath();
    }

    /**
     * Removal comes at once here, and Forge's cancellable LivingDeathEvent is not posted;
     * Minecraft leaves the body for 20 ticks before removing it.
     */
    protected void afterDeath() { m_142687_(RemovalReason.KILLED); }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The last attacker is forgotten 100 ticks after its hit, or once it is no longer alive.
        if (lastHurtByMob != null && (!lastHurtByMob.m_6084_() || f_19797_ - lastHurtByMobTick > 100)) lastHurtByMob = null;
        effects.values().removeIf(e -> !e.tick());
        m_8107_();
    }

    /** AI (when on) then movement with gravity and friction. */
    public void m_8107_() {
        if (hasNoAi()) return;
        serverAiStep();
        Vec3 d = m_20184_();
        if (!m_20068_()) d = d.m_82520_(0, -0.08, 0);
        move(d);
        d = m_20184_();
        double friction = onGround ? 0.546 : 0.91;
        m_20334_(d.f_82479_ * friction, d.f_82480_ * 0.98, d.f_82481_ * friction);
    }

    protected boolean hasNoAi() { return false; }
    protected void serverAiStep() {}
}
