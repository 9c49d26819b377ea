package com.example.eternalchase.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Full-screen jump-scare overlay.
 * Shows a scary face image for ~1.8 seconds with "shuddering" jitter
 * and a loud screamer sound.
 *
 * Self-contained: draws its own black background, renders the
 * scare face texture with jitter, and controls its own lifecycle
 * via a static timestamp.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ScreamerOverlay {

    private ScreamerOverlay() {}

    // --- Config ---
    private static final long DURATION_MS = 1800;  // How long the screamer flashes

    // Max pixel offset for the jitter (shuddering)
    private static final int MAX_JITTER_GUI = 6;

    // --- Resources ---
    private static final ResourceLocation SCARE_TEXTURE =
            new ResourceLocation("eternalchase", "textures/misc/scare_face.png");

    // --- Client state ---
    private static long startTimeMs = 0L;  // 0 = not active

    // ==================== Public API ====================

    /** Starts the screamer and plays its sound. */
    public static void trigger() {
        // Calling again while active restarts the full 1.8 s. The timer starts even when no player
        // exists; only the sound is skipped.
        startTimeMs = System.currentTimeMillis();

        // Play the loud screamer sound
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null) {
            mc.f_91074_.m_6330_(SoundEvents.f_215769_, SoundSource.HOSTILE, 1.5f, 0.6f);
        }
    }

    /** Whether the screamer is currently active. */
    public static boolean isActive() {
        // Zero marks inactive. The first check after 1800 ms clears the timestamp, so expiry
        // happens in whichever caller asks first.
        if (startTimeMs == 0L) return false;
        long elapsed = System.currentTimeMillis() - startTimeMs;
        if (elapsed >= DURATION_MS) {
            // Auto-reset
            startTimeMs = 0L;
            return false;
        }
        return true;
    }

    // ==================== Overlay render hook ====================

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Pre event) {
        // Only render on the hotbar pass
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;
        if (!isActive()) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        long elapsed = System.currentTimeMillis() - startTimeMs;
        int w = mc.m_91268_().m_85445_();
        int h = mc.m_91268_().m_85446_();

        // The black fill under the image covers the strip of up to 6 pixels that the jitter
        // exposes at the edges.
        GuiGraphics g = event.getGuiGraphics();

        // ── Black background ──
        g.m_280509_(0, 0, w, h, 0xFF000000);

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // ── Shuddering jitter (pseudo-random based on elapsed) ──
        int jitterX = (int)((elapsed % (2 * MAX_JITTER_GUI + 1)) - MAX_JITTER_GUI);
        // Both offsets range from −6 to 6. X changes every millisecond and Y every 7 ms. Elapsed
        // 100 gives x = 9 − 6 = 3 and y = 14 % 13 − 6 = −5.
        int jitterY = (int)((elapsed / 7 % (2 * MAX_JITTER_GUI + 1)) - MAX_JITTER_GUI);

        // The push and pop pair keeps the jitter translation from leaking into later overlays.
        g.m_280168_().m_85836_();
        g.m_280168_().m_85837_(jitterX, jitterY, 0.0);

        // Draw scare face (256×256 texture stretched to the screen)
        g.m_280411_(SCARE_TEXTURE, 0, 0, w, h, 0.0F, 0.0F, 256, 256, 256, 256);

        // The 256×256 texture was drawn stretched over the full w×h area.
        g.m_280168_().m_85849_();

        RenderSystem.disableBlend();
    }
}
