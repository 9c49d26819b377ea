// Stand-in for Minecraft 1.20.1's ParticleTypes (host; see stubs/README.md)
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType f_123744_ = new SimpleParticleType("smoke");
    public static final SimpleParticleType f_123745_ = new SimpleParticleType("squid_ink");
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("portal");

    private ParticleTypes() {}
}
