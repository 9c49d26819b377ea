// Stand-in for Minecraft 1.20.1's PathNavigation (host; see stubs/README.md)
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

/** Walks straight to where the target entity stood when asked; solid blocks in the way stop the walk. */
public class PathNavigation {
    private final Mob mob;
    private Vec3 goal;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    /**
     * No pathfinding: this returns true whenever both are in one level, even if the way is
     * blocked.
     */
    public boolean m_5624_(Entity target, double speed) {
        this.goal = target.m_9236_() == mob.m_9236_() ? target.m_20182_() : null;
        this.speedModifier = speed;
        return goal != null;
    }

    public void m_26573_() { goal = null; }
    public void m_26569_() {}

    public void tick() {
        if (goal == null) return;
        double dx = goal.f_82479_ - mob.m_20185_(), dz = goal.f_82481_ - mob.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        mob.m_146922_((float) Math.toDegrees(Math.atan2(-dx, dz)));
        if (dist < 0.5) {
            goal = null;
            return;
        }
        double step = Math.min(dist - 0.4, mob.m_21133_(Attributes.f_22279_) * speedModifier);
        mob.m_20334_(dx / dist * step, mob.m_20184_().f_82480_, dz / dist * step);
    }
}
