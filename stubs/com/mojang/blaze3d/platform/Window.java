// Stand-in for Minecraft 1.20.1's Window (host; see stubs/README.md)
package com.mojang.blaze3d.platform;

/** An 854x480 pixel window at GUI scale 2. */
public class Window {
    /**
     * Fixed size; the real window follows its framebuffer.
     */
    private final int width = 854;
    private final int height = 480;
    private final int guiScale = 2;

    public int m_85441_() { return width; }

    public int m_85442_() { return height; }

    /** GUI width: the pixel width divided by the scale, rounded up (427). */
    public int m_85445_() { return (width + guiScale - 1) / guiScale; }

    public int m_85446_() { return (height + guiScale - 1) / guiScale; }

    public double getGuiScale() { return guiScale; }
}
