// Stand-in for Minecraft 1.20.1's Biome (host; see stubs/README.md)
package net.minecraft.world.level.biome;

public class Biome {
}
