// Stand-in for Minecraft 1.20.1's GuiGraphics (host; see stubs/README.md)
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.RescaleOp;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

/**
 * Draws onto an image in GUI units (one unit = guiScale pixels) through its pose stack, blending
 * by alpha, multiplied by RenderSystem's shader colour and clipped to its scissor box.
 */
public class GuiGraphics {
    private static final int MISSING_TEXTURE_COLOR = 0xFFF800F8;
    private static final String OBFUSCATION_GLYPHS = "ABCDEFGHJKLMNPQRSTUVWXYZabdeghkmnopqrsuvwxyz0123456789#$%&@";

    private final BufferedImage image;
    private final double guiScale;
    private final TextureManager textures;
    private final PoseStack pose = new PoseStack();
    /** Each text drawn so far (its visible characters, obfuscated ones as drawn), in drawing order. */
    public final List<String> drawnText = new ArrayList<>();

    public GuiGraphics(BufferedImage image, double guiScale, TextureManager textures) {
        this.image = image;
        this.guiScale = guiScale;
        this.textures = textures;
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        Graphics2D g = begin();
        g.setColor(tint(argb));
        g.fill(rect(x1, y1, x2, y2));
        g.dispose();
    }

    public void m_280024_(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
        Graphics2D g = begin();
        g.setPaint(new GradientPaint(0, y1, tint(colorTop), 0, y2, tint(colorBottom)));
        g.fill(rect(x1, y1, x2, y2));
        g.dispose();
    }

    /** Draws the text with its drop shadow; returns the x just past it. */
    public int m_280488_(Font font, String text, int x, int y, int color) {
        return m_280648_(font, font.sequence(text), x, y, color);
    }

    public int m_280648_(Font font, FormattedCharSequence text, int x, int y, int color) {
        // As in the game, a colour with (almost) no alpha is taken as opaque.
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        int shadow = (color & 0xFF000000) | (color & 0xFCFCFC) >> 2;
        drawText(font, text, x + 1, y + 1, shadow, true);
        return drawText(font, text, x, y, color, false);
    }

    /** blit: a w x h region at (u, v) of a texW x texH texture, drawn 1:1 at (x, y). */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        m_280411_(texture, x, y, w, h, u, v, w, h, texW, texH);
    }

    /** blit: the uWidth x vHeight region at (u, v) of a texW x texH texture, stretched over w x h at (x, y). */
    public void m_280411_(ResourceLocation texture, int x, int y, int w, int h, float u, float v,
                          int uWidth, int vHeight, int texW, int texH) {
        BufferedImage tex = textures.getImage(texture);
        if (tex == null) {
            // A flat colour here, where the game draws its missing-texture checkerboard.
            m_280509_(x, y, x + w, y + h, MISSING_TEXTURE_COLOR);
            return;
        }
        float[] c = RenderSystem.getShaderColor();
        if (c[0] != 1f || c[1] != 1f || c[2] != 1f || c[3] != 1f) {
            tex = new RescaleOp(c, new float[4], null).filter(tex, null);
        }
        double sx = (double) tex.getWidth() / texW;
        double sy = (double) tex.getHeight() / texH;
        Graphics2D g = begin();
        g.drawImage(tex, x, y, x + w, y + h, (int) Math.round(u * sx), (int) Math.round(v * sy),
                (int) Math.round((u + uWidth) * sx), (int) Math.round((v + vHeight) * sy), null);
        g.dispose();
    }

    /** Clips later draws to the GUI rectangle (not moved by the pose). */
    public void m_280588_(int x1, int y1, int x2, int y2) {
        int left = (int) Math.floor(x1 * guiScale);
        int top = (int) Math.floor(y1 * guiScale);
        int right = (int) Math.ceil(x2 * guiScale);
        int bottom = (int) Math.ceil(y2 * guiScale);
        // Replaces any earlier box, whereas the game intersects nested boxes on a stack and
        // restores the outer one on disable.
        RenderSystem.enableScissor(left, image.getHeight() - bottom, right - left, bottom - top);
    }

    public void m_280618_() {
        RenderSystem.disableScissor();
    }

    private int drawText(Font font, FormattedCharSequence text, int x, int y, int color, boolean isShadow) {
        Graphics2D g = begin();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        int[] cursor = {x};
        StringBuilder drawn = new StringBuilder();
        text.m_13731_((index, style, codePoint) -> {
            int rgb = style.color() == null ? color : style.color();
            if (isShadow && style.color() != null) rgb = (rgb & 0xFCFCFC) >> 2;
            g.setColor(tint((color & 0xFF000000) | (rgb & 0xFFFFFF)));
            drawn.appendCodePoint(drawGlyph(g, font, style, codePoint, cursor[0], y));
            cursor[0] += Font.CHAR_WIDTH;
            return true;
        });
        g.dispose();
        if (!isShadow) drawnText.add(drawn.toString());
        return cursor[0];
    }

    private static int drawGlyph(Graphics2D g, Font font, Style style, int codePoint, int x, int y) {
        if (style.obfuscated() && codePoint != ' ') {
            // Picks any glyph from a fixed set, whereas the game picks one as wide as the
            // original.
            codePoint = OBFUSCATION_GLYPHS.charAt(ThreadLocalRandom.current().nextInt(OBFUSCATION_GLYPHS.length()));
        }
        int awtStyle = (style.bold() ? java.awt.Font.BOLD : 0) | (style.italic() ? java.awt.Font.ITALIC : 0);
        g.setFont(font.face.deriveFont(awtStyle));
        g.drawString(new String(Character.toChars(codePoint)), (float) x, (float) y + 7f);
        if (style.underlined()) g.fill(new Rectangle2D.Double(x - 1, y + 8, Font.CHAR_WIDTH, 1));
        if (style.strikethrough()) g.fill(new Rectangle2D.Double(x - 1, y + 3.5, Font.CHAR_WIDTH, 1));
        return codePoint;
    }

    /** A Graphics2D in GUI units under the current pose, clipped to the scissor box. */
    private Graphics2D begin() {
        Graphics2D g = image.createGraphics();
        Rectangle scissor = RenderSystem.getScissor();
        if (scissor != null) {
            g.setClip(scissor.x, image.getHeight() - scissor.y - scissor.height, scissor.width, scissor.height);
        }
        AffineTransform t = AffineTransform.getScaleInstance(guiScale, guiScale);
        t.concatenate(pose.current());
        g.setTransform(t);
        return g;
    }

    private static Rectangle2D rect(int x1, int y1, int x2, int y2) {
        return new Rectangle2D.Double(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** The colour multiplied by the shader colour. */
    private static Color tint(int argb) {
        float[] c = RenderSystem.getShaderColor();
        return new Color(channel(argb >> 16, c[0]), channel(argb >> 8, c[1]), channel(argb, c[2]), channel(argb >>> 24, c[3]));
    }

    private static int channel(int value, float factor) {
        return Math.max(0, Math.min(255, Math.round((value & 0xFF) * factor)));
    }
}
