/*
 * Shows the server's rot value as a 32-pixel icon near the lower-left corner, drawn before the
 * vanilla hotbar. The network side stores the value through receiveServerDecay, and each frame
 * picks one of eleven textures from it in steps of ten.
 */
package com.example.eternalchase.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * HOTBAR textured overlay som viser brain rot-nivået.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BrainOverlay {
    private static final ResourceLocation BRAIN_TEX = new ResourceLocation("eternalchase", "textures/gui/brain.png");
    /**
     * The index is rot divided by ten, so entry 0 is the plain brain and entry 10 the last; the
     * order must stay ascending.
     */
    private static final ResourceLocation[] ROT_TEX = new ResourceLocation[]{
        BRAIN_TEX,
        new ResourceLocation("eternalchase", "textures/gui/brain_rot_10.png"),
        new ResourceLocation("eternalchase", "textures/gui/brain_rot_20.png"),
        new ResourceLocation("eternalchase", "textures/gui/brain_rot_30.png"),
        new ResourceLocation("eternalchase", "textures/gui/brain_rot_40.png"),
        new ResourceLocation("eternalchase", "textures/gui/brain_rot_50.png"),
        new ResourceLocation("eternalchase", "textures/gui/brain_rot_60.png"),
        new ResourceLocation("eternalchase", "textures/gui/brain_rot_70.png"),
        new ResourceLocation("eternalchase", "textures/gui/brain_rot_80.png"),
        new ResourceLocation("eternalchase", "textures/gui/brain_rot_90.png"),
        new ResourceLocation("eternalchase", "textures/gui/brain_rot_100.png")
    };
    private static final int ICON_SIZE = 32;
    private static final int INSET = 14;

    /**
     * Volatile so a write from the receiving code is seen by render reads without locking.
     */
    private static volatile float decay = 0f;

    public static void receiveServerDecay(float newDecay) {
        // Clamped so the tier index below stays within the array.
        if (newDecay < 0f) newDecay = 0f;
        if (newDecay > 100f) newDecay = 100f;
        decay = newDecay;
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Pre event) {
        // Pre fires for every overlay; filtering to HOTBAR draws the icon once per frame.
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.f_91073_ == null || mc.f_91074_ == null) return;
        if (mc.f_91066_.f_92062_) return;
        int h = event.getWindow().m_85446_();
        int x = INSET;
        // Example: a height of 240 gives y = 240 − 32 − 14 + 4 = 198, with x fixed at 14.
        int y = h - ICON_SIZE - INSET + 4;
        // Example: 37.5 / 10 = 3.75, which truncates to 3 and selects brain_rot_30; exactly 100
        // gives 10, the last entry.
        int tierIdx = (int) (decay / 10f);
        if (tierIdx < 0) tierIdx = 0;
        if (tierIdx >= ROT_TEX.length) tierIdx = ROT_TEX.length - 1;

        try {
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
            ResourceLocation tex = ROT_TEX[tierIdx];
            mc.m_91097_().m_174784_(tex);
            // blit(loc, x, y, u, v, w, h, texW, texH)
            event.getGuiGraphics().m_280163_(tex, x, y, 0, 0, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
        } finally {
            // The finally block restores colour and blending even if drawing throws, so later
            // overlays are unaffected.
            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
            RenderSystem.disableBlend();
        }
    }
}
