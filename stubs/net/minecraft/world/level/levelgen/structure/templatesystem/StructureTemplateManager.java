// Stand-in for Minecraft 1.20.1's StructureTemplateManager (host; see stubs/README.md)
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.kyori.adventure.nbt.BinaryTagIO;
import net.minecraft.resources.ResourceLocation;

/** Templates read from data/<namespace>/structures/<path>.nbt on the classpath. */
public class StructureTemplateManager {
    private final Map<ResourceLocation, Optional<StructureTemplate>> cache = new HashMap<>();

    /**
     * Looks only on the classpath, not also in the world's generated folder as Minecraft does.
     */
    public Optional<StructureTemplate> m_230407_(ResourceLocation id) {
        return cache.computeIfAbsent(id, k -> {
            String path = "data/" + id.m_135827_() + "/structures/" + id.m_135815_() + ".nbt";
            try (InputStream in = StructureTemplateManager.class.getClassLoader().getResourceAsStream(path)) {
                if (in == null) return Optional.empty();
                return Optional.of(new StructureTemplate(BinaryTagIO.unlimitedReader().read(in, BinaryTagIO.Compression.GZIP)));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
