// Stand-in for Minecraft 1.20.1's SimpleParticleType (host; see stubs/README.md)
package net.minecraft.core.particles;

public record SimpleParticleType(String name) {
}
