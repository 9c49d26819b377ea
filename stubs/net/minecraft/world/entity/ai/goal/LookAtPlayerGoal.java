// Stand-in for Minecraft 1.20.1's LookAtPlayerGoal (host; see stubs/README.md)
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** Turns the mob's head to the nearest entity of the class within range. */
public class LookAtPlayerGoal extends Goal {
    private final Mob mob;
    private final Class<? extends LivingEntity> lookAt;
    private final float range;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAt, float range) {
        this.mob = mob;
        this.lookAt = lookAt;
        this.range = range;
    }

    /**
     * Runs every tick; the game's goal starts only by chance, 2% per check.
     */
    @Override
    public void m_8037_() {
        mob.m_9236_().m_6443_(lookAt, mob.m_20191_().m_82400_(range), e -> e != mob && e.m_6084_()).stream()
            .min(Comparator.comparingDouble(mob::m_20280_))
            .ifPresent(e -> mob.m_21563_().m_24946_(e.m_20185_(), e.m_20186_() + e.m_20192_(), e.m_20189_()));
    }
}
