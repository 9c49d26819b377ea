// Stand-in for Minecraft 1.20.1's MobEffect (host; see stubs/README.md)
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;

public class MobEffect {
    @Override public String toString() { return String.valueOf(BuiltInRegistries.f_256974_.m_7981_(this)); }
}
