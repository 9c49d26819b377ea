package com.example.eternalchase.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

/**
 * Холдер {@link KeyMapping} для F8-захвата кадра.
 * <p>Ноль зависимостей от Forge-событий — чистый статический синглтон.</p>
 */
public final class CinematicCaptureKeys {

    /**
     * F8 by default; players can rebind it under the misc category.
     */
    public static final KeyMapping CAPTURE = new KeyMapping(
            "key.eternalchase.capture",
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_F8,
            "key.categories.misc"
    );

    private CinematicCaptureKeys() {}
}
