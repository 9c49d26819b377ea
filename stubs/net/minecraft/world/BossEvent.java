// Stand-in for Minecraft 1.20.1's BossEvent (host; see stubs/README.md)
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    public enum BossBarColor { PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE }
    public enum BossBarOverlay { PROGRESS, NOTCHED_6, NOTCHED_10, NOTCHED_12, NOTCHED_20 }

    protected Component name;
    protected float progress = 1.0f;
    protected final BossBarColor color;
    protected final BossBarOverlay overlay;
    protected boolean darkenScreen;

    protected BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        this.name = name;
        this.color = color;
        this.overlay = overlay;
    }

    public Component m_18861_() { return name; }
    public float m_142717_() { return progress; }
    /**
     * This only stores the value; the game's server bar also updates its players.
     */
    public void m_142711_(float progress) { this.progress = progress; }
    public BossEvent m_7003_(boolean darken) {
        darkenScreen = darken;
        return this;
    }
}
