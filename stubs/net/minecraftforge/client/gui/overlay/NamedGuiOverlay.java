// Stand-in for Forge 47's NamedGuiOverlay (host; see stubs/README.md)
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public record NamedGuiOverlay(ResourceLocation id) {
}
