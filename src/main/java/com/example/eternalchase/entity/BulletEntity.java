/*
 * Implements a projectile on the AbstractArrow base that loses 3% of its speed on every m_8119_
 * call, leaves a two-particle trail on the client and is removed on its first hit. A living entity
 * it hits takes a fixed 10 damage from a source built from the bullet and m_19749_. Hitting
 * m_19749_ itself, or anything that is not living, just removes the bullet.
 */
package com.example.eternalchase.entity;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Projectile that damages the living entity it hits.
 */
public class BulletEntity extends AbstractArrow {

    private static final float DAMAGE = 10.0f;

    public BulletEntity(EntityType<? extends BulletEntity> type, Level level) {
        super(type, level);
        this.m_20242_(true);
        // Pickup is set to DISALLOWED, so the bullet cannot be collected as an item.
        this.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
    }

    @Override
    public ItemStack m_7941_() {
        return new ItemStack(Items.f_42412_);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // No gravity on bullets
        Vec3 vel = this.m_20184_();
        // Keep them flying mostly straight with slight drag
        double drag = 0.97;
        // The 0.97 scaling after the superclass update compounds, so after 10 calls the speed is
        // about 0.74 of its starting value.
        this.m_20256_(vel.m_82490_(drag));
        this.f_19812_ = true;

        // Small particle trail
        if (this.m_9236_().f_46443_ && this.f_19797_ > 1) {
            // The trail is drawn only on the client, and counter values 0 and 1 draw nothing.
            this.m_9236_().m_7106_(ParticleTypes.f_123744_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 0, 0);
            this.m_9236_().m_7106_(ParticleTypes.f_123762_,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 0, 0);
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        if (result.m_6662_() == HitResult.Type.ENTITY) {
            Entity hit = ((EntityHitResult) result).m_82443_();
            // A hit on m_19749_ itself removes the bullet without damage.
            if (this.m_19749_() == hit) {
                this.m_146870_();
                return;
            }
            if (hit instanceof LivingEntity living) {
                DamageSource source = this.m_9236_().m_269111_()
                        .m_269104_(this, this.m_19749_());
                living.m_6469_(source, DAMAGE);
            }
        }
        // Removal happens on every path, so one bullet acts on at most one hit, block hits
        // included.
        this.m_146870_();
    }
}
