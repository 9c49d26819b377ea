// Stand-in for Minecraft 1.20.1's FloatGoal (host; see stubs/README.md)
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

/** Keeps the mob swimming up while it is in water. */
public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
    }

    /**
     * Pushes up every tick in water only; the game's goal jumps, and also works in lava.
     */
    @Override
    public void m_8037_() {
        if (mob.m_20069_()) mob.m_20256_(mob.m_20184_().m_82520_(0, 0.04, 0));
    }
}
