// Stand-in for Minecraft 1.20.1's Goal (host; see stubs/README.md)
package net.minecraft.world.entity.ai.goal;

/**
 * Only a tick hook; there is no canUse, start or stop, so every goal always runs.
 */
public abstract class Goal {
    public void m_8037_() {}
}
