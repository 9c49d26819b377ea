// Stand-in for Minecraft 1.20.1's Screenshot (host; see stubs/README.md)
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;

/** Draws the current frame and saves it as screenshots/<date>.png under the game directory. */
public final class Screenshot {
    private Screenshot() {}

    public static void m_92289_(File gameDirectory, RenderTarget target, Consumer<Component> messageConsumer) {
        Minecraft.m_91087_().f_91065_.renderFrame();
        BufferedImage frame = target.lastFrame();
        File dir = new File(gameDirectory, "screenshots");
        String stamp = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss").format(new Date());
        File file = new File(dir, stamp + ".png");
        // When the name is taken, the first retry here is _1, where Minecraft goes straight to _2.
        for (int n = 1; file.exists(); n++) file = new File(dir, stamp + "_" + n + ".png");
        try {
            dir.mkdirs();
            if (frame == null || !ImageIO.write(frame, "png", file)) throw new IOException("no frame to save");
            messageConsumer.accept(Component.m_237113_("Saved screenshot as " + file.getName()));
        } catch (IOException e) {
            messageConsumer.accept(Component.m_237113_("Couldn't save screenshot: " + e.getMessage()));
        }
    }
}
