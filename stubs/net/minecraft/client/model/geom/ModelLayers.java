// Stand-in for Minecraft 1.20.1's ModelLayers (host; see stubs/README.md)
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public final class ModelLayers {
    public static final ModelLayerLocation f_171162_ = new ModelLayerLocation(new ResourceLocation("minecraft", "player"), "main");

    private ModelLayers() {}
}
