// Stand-in for Minecraft 1.20.1's Gui (host; see stubs/README.md)
package net.minecraft.client.gui;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.image.BufferedImage;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;

/** The in-game HUD; draws whole frames onto the main render target. */
public class Gui {
    private static final int SKY_COLOR = 0xFF78A7FF;

    private final Minecraft minecraft;
    private final ChatComponent chat;
    private int ticks;
    private List<String> lastFrameText = List.of();

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.chat = new ChatComponent(minecraft);
    }

    public ChatComponent m_93076_() {
        return chat;
    }

    /** One client tick of the HUD (the clock chat messages are stamped with). */
    public void tick() {
        ticks++;
    }

    public int getGuiTicks() {
        return ticks;
    }

    /** Draws a frame: sky, the entity renderers, the HUD overlays (unless hidden), then the open screen. */
    public void renderFrame() {
        float partialTick = 0f;
        Window window = minecraft.m_91268_();
        BufferedImage image = minecraft.m_91385_().beginFrame(SKY_COLOR);
        GuiGraphics g = new GuiGraphics(image, window.getGuiScale(), minecraft.m_91097_());
        int width = window.m_85445_();
        int height = window.m_85446_();
        if (minecraft.f_91073_ != null && minecraft.f_91074_ != null) {
            minecraft.getEntityRenderDispatcher().renderNearby(partialTick, new PoseStack());
        }
        if (!minecraft.f_91066_.f_92062_) {
            for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
                if (MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(window, g, partialTick, overlay.type()))) continue;
                if (overlay == VanillaGuiOverlay.HOTBAR) {
                    int left = (width - 182) / 2;
                    g.m_280509_(left, height - 22, left + 182, height, 0xFF3C3C3C);
                    g.m_280509_(left + 1, height - 21, left + 181, height - 1, 0xFF8B8B8B);
                } else if (overlay == VanillaGuiOverlay.CHAT_PANEL) {
                    chat.render(g);
                }
            }
        }
        // The mouse is fixed at -1,-1, where the real game passes the cursor position.
        if (minecraft.f_91080_ != null) minecraft.f_91080_.m_88315_(g, -1, -1, partialTick);
        lastFrameText = g.drawnText;
    }

    /** The texts the last frame drew, in drawing order. */
    public List<String> lastFrameText() {
        return lastFrameText;
    }
}
