// Stand-in for Forge 47's ForgeConfigSpec (host; see stubs/README.md)
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes its own TOML file by path, unlike Forge's spec, which is filled and saved
 * through the mod config system.
 */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    private Path file;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    // Reads the file (or creates it with defaults); bad or missing entries fall back to their default
    // and the corrected file is written back.
    public synchronized void load(Path path) {
        CommentedConfig read = TomlFormat.newConfig();
        if (Files.exists(path)) {
            try (Reader in = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                read = TomlFormat.instance().createParser().parse(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        file = path;
        boolean corrected = !Files.exists(path);
        for (ConfigValue<?> v : values) {
            corrected |= !v.read(read.get(v.path));
        }
        if (corrected) {
            write();
        }
    }

    // Writes every value in definition order, with comments, replacing the file.
    private void write() {
        CommentedConfig out = TomlFormat.newConfig(LinkedHashMap::new);
        for (Map.Entry<List<String>, String> e : sectionComments.entrySet()) {
            out.set(e.getKey(), TomlFormat.newConfig(LinkedHashMap::new));
            out.setComment(e.getKey(), e.getValue());
        }
        for (ConfigValue<?> v : values) {
            out.set(v.path, v.value);
            if (v.comment != null) {
                out.setComment(v.path, v.comment);
            }
        }
        try {
            if (file.getParent() != null) {
                Files.createDirectories(file.getParent());
            }
            TomlFormat.instance().createWriter().write(out, file, WritingMode.REPLACE, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private synchronized void save() {
        if (file != null) {
            write();
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private final List<String> current = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String path) {
            current.addAll(Arrays.asList(path.split("\\.")));
            if (comment != null) {
                sectionComments.put(List.copyOf(current), comment);
                comment = null;
            }
            return this;
        }

        public Builder pop() {
            if (current.isEmpty()) {
                throw new IllegalStateException("pop() without matching push()");
            }
            current.remove(current.size() - 1);
            return this;
        }

        public IntValue defineInRange(String name, int def, int min, int max) {
            return add(new IntValue(path(name), def, min, max));
        }

        public LongValue defineInRange(String name, long def, long min, long max) {
            return add(new LongValue(path(name), def, min, max));
        }

        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return add(new DoubleValue(path(name), def, min, max));
        }

        public BooleanValue define(String name, boolean def) {
            return add(new BooleanValue(path(name), def));
        }

        public ConfigValue<String> define(String name, String def) {
            return add(new ConfigValue<>(path(name), def));
        }

        public ForgeConfigSpec build() {
            if (!current.isEmpty()) {
                throw new IllegalStateException("push() without matching pop(): " + current);
            }
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(values), sectionComments);
            values.forEach(v -> v.spec = spec);
            return spec;
        }

        private List<String> path(String name) {
            List<String> p = new ArrayList<>(current);
            p.addAll(Arrays.asList(name.split("\\.")));
            return List.copyOf(p);
        }

        private <V extends ConfigValue<?>> V add(V v) {
            v.comment = comment;
            comment = null;
            values.add(v);
            return v;
        }
    }

    public static class ConfigValue<T> {
        final List<String> path;
        final T def;
        volatile T value;
        String comment;
        ForgeConfigSpec spec;

        ConfigValue(List<String> path, T def) {
            this.path = path;
            this.def = def;
            this.value = def;
        }

        public T get() {
            return value;
        }

        /**
         * Each set rewrites the whole file at once, while Forge's set changes the value in memory
         * until save is called.
         */
        public void set(T value) {
            this.value = value;
            if (spec != null) {
                spec.save();
            }
        }

        // Converts a raw file value, or returns null when it is missing, mistyped or out of range.
        @SuppressWarnings("unchecked")
        T convert(Object raw) {
            return def.getClass().isInstance(raw) ? (T) raw : null;
        }

        // Takes the file's value if valid, else the default; returns false when it fell back.
        boolean read(Object raw) {
            T v = convert(raw);
            value = v != null ? v : def;
            return v != null;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min, max;

        IntValue(List<String> path, int def, int min, int max) {
            super(path, def);
            this.min = min;
            this.max = max;
        }

        @Override
        Integer convert(Object raw) {
            Long v = wholeInRange(raw, min, max);
            return v == null ? null : v.intValue();
        }
    }

    public static class LongValue extends ConfigValue<Long> {
        private final long min, max;

        LongValue(List<String> path, long def, long min, long max) {
            super(path, def);
            this.min = min;
            this.max = max;
        }

        @Override
        Long convert(Object raw) {
            return wholeInRange(raw, min, max);
        }
    }

    /** A whole number (TOML reads Integer or Long) within [min, max], else null. */
    static Long wholeInRange(Object raw, long min, long max) {
        if (!(raw instanceof Integer || raw instanceof Long)) return null;
        long v = ((Number) raw).longValue();
        return v >= min && v <= max ? v : null;
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min, max;

        DoubleValue(List<String> path, double def, double min, double max) {
            super(path, def);
            this.min = min;
            this.max = max;
        }

        @Override
        Double convert(Object raw) {
            if (!(raw instanceof Number)) {
                return null;
            }
            double v = ((Number) raw).doubleValue();
            return v >= min && v <= max ? v : null;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean def) {
            super(path, def);
        }
    }
}
