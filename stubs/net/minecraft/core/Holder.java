// Stand-in for Minecraft 1.20.1's Holder (host; see stubs/README.md)
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T m_203334_();

    Optional<ResourceKey<T>> m_203543_();

    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
        public T m_203334_() { return value; }

        public Optional<ResourceKey<T>> m_203543_() { return Optional.ofNullable(key); }
    }
}
