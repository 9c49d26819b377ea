/*
 * Checks packaged resources under assets/eternalchase: each named texture loads as a square PNG of
 * the given size with an opaque top-left pixel, and every registered key mapping whose name starts
 * with the mod's prefix has an entry in en_us.json.
 */
package com.example.eternalchase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import net.minecraft.client.KeyMapping;

class AssetsTest {
    private static InputStream asset(String path) {
        InputStream in = AssetsTest.class.getClassLoader().getResourceAsStream("assets/eternalchase/" + path);
        assertTrue(in != null, path);
        return in;
    }

    @Test
    void theTexturesTheCodeNamesAreShippedAndTheKeysHaveNames() throws Exception {
        Map<String, Integer> sizes = new TreeMap<>(Map.of("entity/radker", 64, "gui/brain", 32, "misc/scare_face", 256));
        // Adds the ten brain_rot textures, 10 to 100 in steps of 10, each 32 pixels square, to the
        // three fixed ones.
        for (int rot = 10; rot <= 100; rot += 10) sizes.put("gui/brain_rot_" + rot, 32);
        for (var e : sizes.entrySet()) {
            BufferedImage img = ImageIO.read(asset("textures/" + e.getKey() + ".png"));
            assertEquals(e.getValue(), img.getWidth(), e.getKey());
            assertEquals(e.getValue(), img.getHeight(), e.getKey());
            assertEquals(0xFF, img.getRGB(0, 0) >>> 24, e.getKey());
        }
        // The game is obtained before KeyMapping.REGISTERED is read, so the mod's key mappings
        // exist by then.
        Play.game();
        String lang = new String(asset("lang/en_us.json").readAllBytes(), StandardCharsets.UTF_8);
        int modKeys = 0;
        for (KeyMapping k : KeyMapping.REGISTERED) {
            if (!k.m_90860_().startsWith("key.eternalchase.")) continue;
            assertTrue(lang.contains("\"" + k.m_90860_() + "\": \""), k.m_90860_());
            modKeys++;
        }
        assertEquals(2, modKeys);
    }
}
