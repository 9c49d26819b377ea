// Stand-in for Minecraft 1.20.1's TextureManager (host; see stubs/README.md)
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.imageio.ImageIO;

import net.minecraft.resources.ResourceLocation;

/** Textures read once from assets/<namespace>/<path> on the classpath. */
public class TextureManager {
    private final Map<ResourceLocation, Optional<BufferedImage>> loaded = new HashMap<>();

    /** bindForSetup: loads the texture into the cache. */
    public void m_174784_(ResourceLocation location) {
        getImage(location);
    }

    /** The texture as an ARGB image, or null when it is missing or unreadable. */
    public synchronized BufferedImage getImage(ResourceLocation location) {
        // Missing or unreadable gives null; the game substitutes its missing-texture image.
        return loaded.computeIfAbsent(location, TextureManager::read).orElse(null);
    }

    private static Optional<BufferedImage> read(ResourceLocation location) {
        String path = "assets/" + location.m_135827_() + "/" + location.m_135815_();
        try (InputStream in = TextureManager.class.getClassLoader().getResourceAsStream(path)) {
            BufferedImage raw = in == null ? null : ImageIO.read(in);
            if (raw == null) return Optional.empty();
            BufferedImage argb = new BufferedImage(raw.getWidth(), raw.getHeight(), BufferedImage.TYPE_INT_ARGB);
            argb.getGraphics().drawImage(raw, 0, 0, null);
            return Optional.of(argb);
        } catch (IOException e) {
            return Optional.empty();
        }
    }
}
