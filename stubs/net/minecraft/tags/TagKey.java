// Stand-in for Minecraft 1.20.1's TagKey (host; see stubs/README.md)
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

/**
 * There is no registry, so equal locations make equal keys across registries, unlike the game.
 */
public record TagKey<T>(ResourceLocation location) {
}
