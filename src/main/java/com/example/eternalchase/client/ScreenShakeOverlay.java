/*
 * Shakes the HUD while any living RadkerEntity is within the configured search radius of the local
 * player, skipping frames when there is no world or player or the HUD is hidden. Each HOTBAR
 * pre-render pass finds the nearest such entity and turns its distance into a 0–1 proximity. Below
 * the configured gate nothing happens; above it, the GUI pose is offset by a time-based
 * sine/cosine sway scaled by the configured maximum jitter and by proximity. No state is kept
 * between frames.
 */
package com.example.eternalchase.client;

import com.example.eternalchase.config.ModConfig;
import com.example.eternalchase.entity.RadkerEntity;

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

/**
 * Lightweight client-only screen shake for Radker.
 * Renders a soft, higher-frequency HUD motion near living radker instances.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ScreenShakeOverlay {
    /**
     * The X and Y frequencies differ and neither is a multiple of the other, so the two axes drift
     * out of phase instead of moving along a fixed diagonal.
     */
    private static final double SHAKE_FREQ_X = 19.7D;
    private static final double SHAKE_FREQ_Y = 23.3D;

    private ScreenShakeOverlay() {
    }

    private static double searchRadius() {
        return ModConfig.VHS_SEARCH_RADIUS.get();
    }

    private static double maxJitter() {
        return ModConfig.SCREENSHAKE_MAX_JITTER.get();
    }

    private static double gateProximity() {
        return ModConfig.SCREENSHAKE_GATE.get();
    }

    @SubscribeEvent
    public static void onPreHUDRender(RenderGuiOverlayEvent.Pre event) {
        // Runs once per frame by reacting to only the hotbar overlay, so the offset is applied
        // once, before that layer draws.
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;
        // F1 hide HUD must also turn off this viewport jitter.
        if (mc.f_91066_.f_92062_) return;

        Player player = mc.f_91074_;
        List<RadkerEntity> nearby = mc.f_91073_.m_6443_(
                RadkerEntity.class,
                player.m_20191_().m_82400_(searchRadius()),
                entity -> entity.m_6084_()
        );
        if (nearby.isEmpty()) return;

        // Find proximity from all nearby living instances (not just hunted ones)
        double nearestDist = Double.MAX_VALUE;
        for (RadkerEntity e : nearby) {
            double d = e.m_20270_(player);
            if (d < nearestDist) nearestDist = d;
        }
        // Cannot trigger after a non-empty list unless a distance is infinite or NaN; it keeps
        // such values out of the proximity maths.
        if (!Double.isFinite(nearestDist)) return;

        // Example: radius 24 and nearest 6 away gives 1 - 0.25 = 0.75; any distance at or beyond
        // the radius clamps to 0.
        double proximity = Mth.m_14008_(1.0D - (nearestDist / searchRadius()), 0.0D, 1.0D);
        if (proximity < gateProximity()) return;

        // Wall-clock seconds drive the phase, so the sway speed does not depend on frame rate.
        double t = System.currentTimeMillis() / 1000.0D;
        double ampX = Math.sin(t * SHAKE_FREQ_X) * maxJitter() * proximity;
        double ampY = Math.cos(t * SHAKE_FREQ_Y) * maxJitter() * proximity;

        GuiGraphics g = event.getGuiGraphics();
        g.m_280168_().m_85837_(ampX, ampY, 0.0D);
    }

    public static void resetClientCache() {
        // no cached state; the shake is computed fresh each frame
    }
}
