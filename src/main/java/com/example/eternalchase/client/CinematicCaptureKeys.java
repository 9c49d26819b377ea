package com.example.eternalchase.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

/**
 * Холдер {@link KeyMapping} для F8-захвата кадра.
 * <p>Ноль зависимостей от Forge-событий — чистый статический синглтон.</p>
 */
public final class CinematicCaptureKeys {

    /**
     * 297 is the GLFW code for F8; players can rebind it under the misc category.
     */
    public static final KeyMapping CAPTURE = new KeyMapping(
            "key.eternalchase.capture",
            InputConstants.Type.KEYSYM,
            297, // F8
            "key.categories.misc"
    );

    private CinematicCaptureKeys() {}
}
