// Stand-in for Minecraft 1.20.1's DefaultPlayerSkin (host; see stubs/README.md)
package net.minecraft.client.resources;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public class DefaultPlayerSkin {
    public static ResourceLocation m_118627_(UUID id) {
        return new ResourceLocation("minecraft", "textures/entity/player/wide/" + ((id.hashCode() & 1) == 0 ? "steve" : "alex") + ".png");
    }
}
