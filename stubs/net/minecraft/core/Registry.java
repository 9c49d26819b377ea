// Stand-in for Minecraft 1.20.1's Registry (host; see stubs/README.md)
package net.minecraft.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/** A named registry: id to value, in registration order. */
public class Registry<T> {
    private final ResourceLocation key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> idOf = new LinkedHashMap<>();
    private final List<T> values = new ArrayList<>();

    public Registry(ResourceLocation key) {
        this.key = key;
    }

    public ResourceLocation key() { return key; }

    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate " + key + " entry " + id);
        byId.put(id, value);
        idOf.put(value, id);
        values.add(value);
        return value;
    }

    public Optional<T> m_6612_(ResourceLocation id) { return Optional.ofNullable(byId.get(id)); }
    public T m_7745_(ResourceLocation id) { return byId.get(id); }
    public ResourceLocation m_7981_(T value) { return idOf.get(value); }
    public Iterable<ResourceLocation> m_6566_() { return byId.keySet(); }
    public int indexOf(T value) { return values.indexOf(value); }
    public List<T> values() { return values; }
}
