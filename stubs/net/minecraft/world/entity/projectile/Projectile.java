// Stand-in for Minecraft 1.20.1's Projectile (host; see stubs/README.md)
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void m_5602_(Entity owner) { this.owner = owner; }
    public Entity m_19749_() { return owner; }

    /** Aims along the direction at the given speed, spread by the inaccuracy. */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        // Each axis is nudged from 0 up to 0.0075×inaccuracy, never negative; Minecraft's spread
        // is centred on zero, scaled by 0.0172275×inaccuracy.
        Vec3 dir = new Vec3(x, y, z).m_82541_().m_82520_(
            f_19796_.m_188500_() * 0.0075 * inaccuracy, f_19796_.m_188500_() * 0.0075 * inaccuracy, f_19796_.m_188500_() * 0.0075 * inaccuracy)
            .m_82490_(velocity);
        m_20256_(dir);
        m_146922_((float) Math.toDegrees(Math.atan2(-dir.f_82479_, dir.f_82481_)));
    }

    protected void m_6532_(HitResult result) {}
}
