/*
 * Draws a VHS-tape distortion over the HUD while a living, hunted RadkerEntity is within the
 * configured search radius, with every effect scaled by a 0–1 proximity. Once per frame on the
 * HOTBAR pre-render pass it works out proximity, re-rolls a shared random salt and jitter offset
 * at a rate that speeds up as proximity rises, then draws layered effects. All layers read the
 * static frameSalt through lcg and hashNoise, so a layer's random pattern holds steady between
 * re-rolls. Band noise is drawn inside the jitter offset and clipped per band; stripes, grain,
 * vignette, scanline and colour fringes draw unshifted, several behind their own proximity gates.
 */
package com.example.eternalchase.client;

import com.example.eternalchase.config.ModConfig;
import com.example.eternalchase.entity.RadkerEntity;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VhsOverlay {
    private VhsOverlay() {
    }

    private static double searchRadius() {
        return ModConfig.VHS_SEARCH_RADIUS.get();
    }

    /**
     * Bounds for the re-roll interval: 80 ms when far, 16 ms when on top of the entity.
     */
    private static final long FAST_FRAME_MS = 16L;
    private static final long SLOW_FRAME_MS = 80L;
    private static final int SCAN_BAND_PX = 4;

    /**
     * Jitter offsets come out in -2..2 on X and -1..1 on Y in GUI units, matching the modulo 5 and
     * 3 in rollJitter.
     */
    private static final int MAX_JITTER_GUI = 2;
    private static final int MAX_JITTER_Y_GUI = 1;
    private static final double PROXIMITY_GATE = 0.50D;

    private static final double STRIPES_MIN_PROXIMITY = 0.60D;
    private static final double CHROMATIC_GATE = 0.75D;
    private static final double VIGNETTE_GATE = 0.50D;

    /**
     * Static state shared across frames: the last re-roll time and the salt that seeds every
     * pseudo-random layer until the next re-roll.
     */
    private static long lastFrameTime = 0L;
    private static int frameSalt = 0;

    private static int jitterX = 0;
    private static int jitterY = 0;

    /**
     * Clears static client-only jitter and frame state.
     */
    public static void resetClientCache() {
        jitterX = 0;
        jitterY = 0;
        lastFrameTime = 0L;
        frameSalt = 0;
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Pre event) {
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;
        // F1 hide HUD - skip all VHS HUD work.
        if (mc.f_91066_.f_92062_) return;

        Player player = mc.f_91074_;
        List<RadkerEntity> nearby = mc.f_91073_.m_6443_(
                RadkerEntity.class,
                player.m_20191_().m_82400_(searchRadius()),
                entity -> entity.m_6084_() && entity.isHunted()
        );
        // Jitter is cleared here, but the salt and frame timer are left alone so they carry over
        // to the next encounter.
        if (nearby.isEmpty()) {
            jitterX = jitterY = 0;
            return;
        }

        double nearestDist = Double.MAX_VALUE;
        for (RadkerEntity e : nearby) {
            double d = e.m_20270_(player);
            if (d < nearestDist) nearestDist = d;
        }
        if (!Double.isFinite(nearestDist)) return;

        double proximity = clamp(1.0D - (nearestDist / searchRadius()), 0.0D, 1.0D);

        long now = System.currentTimeMillis();
        // Linear blend on proximity: p = 0.5 gives 80 - 64 * 0.5 = 48 ms between re-rolls.
        long targetInterval = (long) (SLOW_FRAME_MS - (SLOW_FRAME_MS - FAST_FRAME_MS) * proximity);
        if (now - lastFrameTime >= targetInterval) {
            lastFrameTime = now;
            frameSalt = nextSalt();
            rollJitter(proximity);
        }

        // Jitter rolled earlier at higher proximity could otherwise persist below the gate, since
        // rollJitter is only called on re-roll frames.
        if (proximity < PROXIMITY_GATE) {
            jitterX = jitterY = 0;
        }

        RenderSystem.disableScissor();
        GuiGraphics g = event.getGuiGraphics();
        int sw = mc.m_91268_().m_85445_();
        int sh = mc.m_91268_().m_85446_();
        // HUD runs in GUI space (e.g. 320x180); window is real pixels (e.g. 1920x1080).
        // Scissor bands must be in window space or they only cover the top-left quadrant at high res.
        int winW = mc.m_91268_().m_85441_();
        int winH = mc.m_91268_().m_85442_();
        // Example: window 1920 wide over GUI 320 gives 6; ceil rounds up fractional scales so
        // bands overlap rather than leaving gaps.
        int pixPerUnit = Math.max(1, (int) Math.ceil((double) winW / Math.max(1, sw)));

        // The push here and the pop after the band noise confine the jitter translation to that
        // one layer.
        g.m_280168_().m_85836_();
        if (proximity >= PROXIMITY_GATE) {
            g.m_280168_().m_85837_(jitterX, jitterY, 0.0D);
        }

        drawScanlineShiftedNoise(g, sw, sh, winW, winH, pixPerUnit, proximity);

        g.m_280168_().m_85849_();

        drawBrightVerticalStripes(g, sw, sh, pixPerUnit, proximity);
        drawGhostNoise(g, sw, sh, proximity);
        drawVignette(g, sw, sh, proximity);
        drawRollingScanline(g, sw, sh, proximity);
        drawChromaticAberration(g, sw, sh, proximity);
    }

    /**
     * With a roll of r % 100 under chance = (int)(p * 28), p = 0.75 gives 21, so about 21% of
     * re-rolls produce new jitter; the rest keep the previous offset.
     */
    private static void rollJitter(double proximity) {
        if (proximity < PROXIMITY_GATE) {
            jitterX = jitterY = 0;
            return;
        }
        long r = lcg(frameSalt + 17L);
        int chance = (int) (proximity * 28.0D);
        if ((r % 100L) >= chance) return;
        long rx = lcg(r + 911L);
        long ry = lcg(r + 727L);
        jitterX = (int) (rx % 5L) - MAX_JITTER_GUI;
        jitterY = (int) (ry % 3L) - MAX_JITTER_Y_GUI;
    }

    private static void drawScanlineShiftedNoise(GuiGraphics g, int sw, int sh, int winW, int winH, int pixPerUnit, double p) {
        // Ceiling division so a partial last band is still covered: sh 182 gives 46 bands, the
        // last one 2 units high.
        int rows = (sh + SCAN_BAND_PX - 1) / SCAN_BAND_PX;
        int countPerBand = 2 + (int) (p * 9.0D);
        for (int b = 0; b < rows; b++) {
            int yGui = b * SCAN_BAND_PX;
            int topPx = yGui * pixPerUnit;
            int hPx = Math.min(SCAN_BAND_PX, sh - yGui) * pixPerUnit;
            if (hPx <= 0) continue;
            // Scissor coordinates count up from the window bottom, so the band's top is flipped:
            // band 0 with 6 px per unit and a 1080 window gives 1080 - 0 - 24 = 1056.
            int yBottomPx = winH - topPx - hPx;

            RenderSystem.enableScissor(0, yBottomPx, winW, hPx);
            long bandSeed = lcg(frameSalt + b * 131L);
            // Even bands stay put while odd bands shift by -2..1, producing the alternating tear
            // look.
            int rowShift = (b % 2 == 0) ? 0 : ((int) (bandSeed & 3L) - 2);
            g.m_280168_().m_85836_();
            g.m_280168_().m_85837_(rowShift, 0.0D, 0.0D);
            for (int i = 0; i < countPerBand; i++) {
                long r = lcg(bandSeed + i * 104729L);
                int x = (int) (r % sw);
                r = lcg(r);
                int rw = 1; // single-pixel high-frequency noise columns
                r = lcg(r);
                // Alpha range widens with proximity: at p = 1 it is 4..32, at p = 0 always 4.
                int alpha = 4 + (int) (r % ((long) (p * 28.0D) + 1L));
                int color = (alpha << 24) | 0x00FFFFFF;
                g.m_280509_(x, yGui, x + rw, yGui + SCAN_BAND_PX, color);
            }
            g.m_280168_().m_85849_();
            RenderSystem.disableScissor();
        }
    }

    private static void drawBrightVerticalStripes(GuiGraphics g, int sw, int sh, int pixPerUnit, double p) {
        if (p < STRIPES_MIN_PROXIMITY) return;
        long now = System.currentTimeMillis();
        // One stripe below p = 1.0 is impossible here: p 0.6–0.99 gives 2 stripes and p = 1 gives
        // 3.
        int stripes = 1 + (int) (p * 2.0D);
        for (int s = 0; s < stripes; s++) {
            long r = lcg(frameSalt + s * 7919L);
            // The sweep time falls from 5520 ms at p = 0.6 to 3200 ms at p = 1.
            long period = 3200L + (long) ((1.0D - p) * 5800.0D);
            int headroom = sw + 60;
            long phase = (now + (r % 1500L)) % period;
            // Phase maps onto sw + 60 so that, after the 30-unit shift, each stripe starts and
            // ends fully off-screen.
            int x = (int) ((phase * headroom) / Math.max(1L, period));
            int drawX = x - 30;
            int w = 1 + (int) (p * 2.0D);
            int coreAlpha = (int) (24.0D + p * 80.0D);
            int color = (coreAlpha << 24) | 0x00FFFFE0;
            g.m_280509_(drawX, 0, drawX + w, sh, color);
            int haloAlpha = Math.max(4, coreAlpha / 4);
            int haloColor = (haloAlpha << 24) | 0x00FFAA00;
            g.m_280509_(drawX - 1, 0, drawX, sh, haloColor);
            g.m_280509_(drawX + w, 0, drawX + w + 1, sh, haloColor);
        }
    }

    private static void drawRollingScanline(GuiGraphics g, int w, int h, double p) {
        long now = System.currentTimeMillis();
        // Moves down one GUI row every 24 ms and wraps at h; the salt term makes it jump to a new
        // row on each re-roll.
        int sy = (int) ((now / 24L + frameSalt * 7L) % h);
        int alpha = (int) (12.0D + p * 36.0D);
        int color = (alpha << 24) | 0x00FFFFFF;
        g.m_280509_(0, sy, w, sy + 1, color);
    }

    private static void drawChromaticAberration(GuiGraphics g, int w, int h, double p) {
        if (p < CHROMATIC_GATE) return;
        long r = lcg(frameSalt + 31337L);
        int y = (int) (r % h);
        r = lcg(r);
        // Band height is 4 + 0..9 + (int)(p * 8), so at most 21 rows at p = 1; the blue band is
        // one row taller.
        int hh = 4 + (int) ((r % 10L) + (p * 8.0D));
        int a = (int) (6.0D + p * 14.0D);

        g.m_280509_(0, y, w / 3, y + hh, (a << 24) | 0x00FF0000);
        g.m_280509_((2 * w) / 3, y, w, y + hh + 1, (a << 24) | 0x000000FF);
    }

    private static void drawGhostNoise(GuiGraphics g, int w, int h, double p) {
        int totalPx = w * h;
        if (totalPx <= 0) return;
        // At 320x180 and p = 0.5 this gives (int)(57600 * 0.0096) = 552 grain candidates; the
        // fallback only triggers on tiny screens.
        int grains = (int) (totalPx * (0.0025D + p * 0.0142D));
        if (grains <= 0) grains = Math.max(1, w / 2);
        int gridStep = 16;
        for (int i = 0; i < grains; i++) {
            long r = lcg(frameSalt + i * 104729L);
            int px = (int) (r % w);
            r = lcg(r + 37L);
            int py = (int) (r % h);
            double noise = valueNoise(px, py, gridStep);
            // Only grains in brighter noise cells are drawn, so the grain clusters instead of
            // spreading evenly.
            if (noise < 0.30D) continue;
            int a = (int) (2.0D + p * 4.0D + noise * 3.0D);
            int color = (a << 24) | 0x00FFFEE0;
            g.m_280509_(px, py, px + 1, py + 1, color);
        }
    }

    /**
     * Bilinear value noise: hashed values at the four corners of the grid cell are blended with
     * smoothstep weights 3u² - 2u³, giving a result in [0, 1).
     */
    private static double valueNoise(double fx, double fy, int grid) {
        int cx = (int) (fx / grid);
        int cy = (int) (fy / grid);
        double ux = (fx - cx * grid) / grid;
        double uy = (fy - cy * grid) / grid;
        double sx = ux * ux * (3.0D - 2.0D * ux);
        double sy = uy * uy * (3.0D - 2.0D * uy);
        double v00 = hashNoise(cx, cy);
        double v10 = hashNoise(cx + 1, cy);
        double v01 = hashNoise(cx, cy + 1);
        double v11 = hashNoise(cx + 1, cy + 1);
        double top = v00 + (v10 - v00) * sx;
        double bot = v01 + (v11 - v01) * sx;
        return top + (bot - top) * sy;
    }

    private static double hashNoise(int x, int y) {
        // Integer overflow wraps here on purpose as part of the mixing; including frameSalt
        // changes the noise field on each re-roll.
        int h = x * 374761393 + y * 668265263 + frameSalt * 1274126177;
        h = (h ^ (h >> 13)) * 1274126177;
        h ^= (h >> 16);
        // Masking the sign bit and dividing by 2^31 maps the hash into [0, 1).
        return (h & 0x7FFFFFFF) / 2147483648.0D;
    }

    private static void drawVignette(GuiGraphics g, int w, int h, double p) {
        if (p < VIGNETTE_GATE) return;
        // Peak darkness goes from 34 at p = 0.5 to 56 at p = 1.
        int maxA = Mth.m_14045_(12 + (int) (p * 44.0D), 0, 255);
        int dark = maxA << 24;
        int edgeH = h / 6;
        g.m_280024_(0, 0, w, edgeH, dark, 0);
        g.m_280024_(0, h - edgeH, w, h, 0, dark);
        int edgeW = w / 6;
        int bands = 12;
        for (int i = 0; i < bands; i++) {
            float frac = 1.0F - (float) i / bands;
            int a = (int) (maxA * frac * frac);
            if (a <= 0) continue;
            // Band width is integer-divided twice, so screens narrower than 72 GUI units get
            // zero-width side bands and only the top and bottom gradients remain.
            int bw = edgeW / bands;
            int x = i * bw;
            g.m_280509_(x, 0, x + bw, h, a << 24);
            g.m_280509_(w - x - bw, 0, w - x, h, a << 24);
        }
    }

    /**
     * XOR-folds the high and low halves of the nanosecond clock into a non-negative-low-bit int
     * salt.
     */
    private static int nextSalt() {
        long t = System.nanoTime();
        return (int) (t & 0x7FFFFFFFL) ^ (int) (t >>> 32);
    }

    /**
     * Masking to 31 bits keeps results non-negative, which the callers rely on so that r % n
     * always yields a valid index or range.
     */
    private static long lcg(long s) {
        return (s * 6364136223846793005L + 1442695040888963407L) & 0x7FFFFFFFL;
    }

    private static double clamp(double v, double lo, double hi) {
        return Mth.m_14008_(v, lo, hi);
    }
}
