// Stand-in for Minecraft 1.20.1's RenderSystem (host; see stubs/README.md)
package com.mojang.blaze3d.systems;

import java.awt.Rectangle;

/** GUI drawing state: the shader colour GuiGraphics multiplies into every draw, and the scissor box. */
public final class RenderSystem {
    private static final float[] shaderColor = {1f, 1f, 1f, 1f};
    private static Rectangle scissor; // window pixels, y counted from the bottom

    private RenderSystem() {}

    /** GUI fills and textures always blend over what is below, as the game's GUI render types do. */
    public static void enableBlend() {}

    /**
     * Does nothing here, while the real call turns off GL blending.
     */
    public static void disableBlend() {}

    public static void defaultBlendFunc() {}

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }

    public static float[] getShaderColor() {
        return shaderColor.clone();
    }

    public static void enableScissor(int x, int y, int width, int height) {
        scissor = new Rectangle(x, y, Math.max(0, width), Math.max(0, height));
    }

    public static void disableScissor() {
        scissor = null;
    }

    /** The scissor box in window pixels with y from the bottom, or null when off. */
    public static Rectangle getScissor() {
        return scissor == null ? null : new Rectangle(scissor);
    }
}
