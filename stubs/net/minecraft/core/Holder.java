// Stand-in for Minecraft 1.20.1's Holder (host; see stubs/README.md)
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public record Holder<T>(ResourceKey<T> key, T value) {
    public Optional<ResourceKey<T>> m_203543_() { return Optional.ofNullable(key); }
}
