// Stand-in for Minecraft 1.20.1's AbstractArrow (host; see stubs/README.md)
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Flies by its motion (gravity unless turned off, air drag) and calls onHit on the first entity or block in its path. */
public abstract class AbstractArrow extends Projectile {
    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }

    public Pickup f_36705_ = Pickup.DISALLOWED;
    private boolean leftOwner;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected abstract ItemStack m_7941_();

    @Override
    public void m_8119_() {
        if (m_9236_().f_46443_) return;
        Vec3 from = m_20182_(), motion = m_20184_(), to = from.m_82549_(motion);
        Entity owner = m_19749_();
        if (owner != null && !leftOwner) leftOwner = !owner.m_20191_().m_82400_(0.3).m_82381_(m_20191_());
        HitResult hit = m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        double reach = hit.m_6662_() == HitResult.Type.MISS ? motion.m_82553_() : hit.m_82450_().m_82554_(from);
        Entity best = null;
        double bestDist = reach;
        AABB sweep = m_20191_().m_82386_(motion.f_82479_, motion.f_82480_, motion.f_82481_).m_82400_(motion.m_82553_() + 1.0);
        for (Entity e : m_9236_().m_6443_(Entity.class, sweep, e -> e != this && e.m_6084_() && !(e instanceof AbstractArrow))) {
            if (e == owner && !leftOwner) continue;
            AABB box = e.m_20191_().m_82400_(0.3);
            for (double t = 0; t <= 1.0; t += 0.05) {
                Vec3 p = from.m_82549_(motion.m_82490_(t));
                if (box.m_82390_(p)) {
                    if (t * motion.m_82553_() <= bestDist) {
                        best = e;
                        bestDist = t * motion.m_82553_();
                    }
                    break;
                }
            }
        }
        if (best != null) hit = new EntityHitResult(best);
        if (hit.m_6662_() != HitResult.Type.MISS) {
            if (hit instanceof BlockHitResult) m_6034_(hit.m_82450_().f_82479_, hit.m_82450_().f_82480_, hit.m_82450_().f_82481_);
            m_6532_(hit);
            if (m_213877_()) return;
        }
        // The arrow never sticks in a block: unless onHit removed it, it moves on to the end of
        // the step, where Minecraft's stays lodged.
        m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
        // Drag is 0.99 even in water, where Minecraft uses 0.6.
        Vec3 v = motion.m_82490_(0.99);
        if (!m_20068_()) v = v.m_82520_(0, -0.05, 0);
        m_20256_(v);
    }
}
