// Stand-in for Minecraft 1.20.1's SoundEvent (host; see stubs/README.md)
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/**
 * There is no fixed range, unlike the game's class.
 */
public record SoundEvent(ResourceLocation location) {

    @Override public String toString() { return location.toString(); }
}
