// Stand-in for Minecraft 1.20.1's PathNavigation (host; see stubs/README.md)
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** Walks straight at the target entity; solid blocks in the way stop the walk. */
public class PathNavigation {
    private final Mob mob;
    private Entity target;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean m_5624_(Entity target, double speed) {
        this.target = target;
        this.speedModifier = speed;
        return true;
    }

    public void m_26573_() { target = null; }
    public void m_26569_() {}
    public boolean m_26571_() { return target == null; }

    public void tick() {
        if (target == null) return;
        if (!target.m_6084_() || target.m_9236_() != mob.m_9236_()) {
            target = null;
            return;
        }
        double dx = target.m_20185_() - mob.m_20185_(), dz = target.m_20189_() - mob.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        mob.m_146922_((float) Math.toDegrees(Math.atan2(-dx, dz)));
        if (dist < 0.5) return;
        double step = Math.min(dist - 0.4, mob.m_21133_(Attributes.f_22279_) * speedModifier);
        mob.m_20334_(dx / dist * step, mob.m_20184_().f_82480_, dz / dist * step);
    }
}
