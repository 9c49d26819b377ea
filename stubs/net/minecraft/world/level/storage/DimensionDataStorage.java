// Stand-in for Minecraft 1.20.1's DimensionDataStorage (host; see stubs/README.md)
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/** A level's saved data: data/<name>.dat files (gzipped NBT), read on first use, written when dirty. */
public class DimensionDataStorage {
    private final File dir;
    private final Map<String, SavedData> cache = new LinkedHashMap<>();

    public DimensionDataStorage(File dir) {
        this.dir = dir;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        SavedData data = cache.get(name);
        if (data == null) {
            File f = new File(dir, name + ".dat");
            if (f.exists()) {
                try {
                    // A read failure throws here, where Minecraft logs it and falls back to
                    // create.
                    data = load.apply(new CompoundTag(BinaryTagIO.unlimitedReader().read(f.toPath(), BinaryTagIO.Compression.GZIP).getCompound("data")));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            } else {
                data = create.get();
            }
            cache.put(name, data);
        }
        return (T) data;
    }

    public void save() {
        cache.forEach((name, data) -> {
            if (!data.m_77764_()) return;
            dir.mkdirs();
            // DataVersion is a fixed constant in this stub rather than the running game's version.
            CompoundBinaryTag root = CompoundBinaryTag.builder()
                .put("data", data.m_7176_(new CompoundTag()).binary()).putInt("DataVersion", 3465).build();
            try {
                BinaryTagIO.writer().write(root, new File(dir, name + ".dat").toPath(), BinaryTagIO.Compression.GZIP);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            data.m_77760_(false);
        });
    }
}
