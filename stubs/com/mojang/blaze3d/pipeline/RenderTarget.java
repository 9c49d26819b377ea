// Stand-in for Minecraft 1.20.1's RenderTarget (host; see stubs/README.md)
package com.mojang.blaze3d.pipeline;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/** The main frame buffer: the image of the last drawn frame, or none before the first frame. */
public class RenderTarget {
    public final int width;
    public final int height;
    /**
     * Minecraft's RenderTarget holds an OpenGL framebuffer; this stub keeps an image.
     */
    private BufferedImage image;

    public RenderTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The image to draw a new frame onto (the same image each frame), cleared to the colour. */
    public BufferedImage beginFrame(int clearArgb) {
        if (image == null) image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(clearArgb, true));
        g.fillRect(0, 0, width, height);
        g.dispose();
        return image;
    }

    /** The last drawn frame, or null when none has been drawn. */
    public BufferedImage lastFrame() {
        return image;
    }
}
