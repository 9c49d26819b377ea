// Stand-in for Minecraft 1.20.1's BlockTags (host; see stubs/README.md)
package net.minecraft.tags;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> f_13095_ = create("doors");
    public static final TagKey<Block> f_13102_ = create("trapdoors");
    public static final TagKey<Block> f_13035_ = create("leaves");
    public static final TagKey<Block> f_13038_ = create("beds");
    public static final TagKey<Block> MINEABLE_WITH_PICKAXE = create("mineable/pickaxe");

    private static final Map<TagKey<Block>, Set<String>> FROM_DATA = new HashMap<>();

    private BlockTags() {}

    private static TagKey<Block> create(String name) {
        return new TagKey<>(new ResourceLocation("minecraft", name));
    }

    /** The block ids a tag lists in data/<ns>/tags/blocks/<path>.json, merged over every pack on the classpath. */
    public static synchronized Set<String> fromData(TagKey<Block> tag) {
        return FROM_DATA.computeIfAbsent(tag, t -> {
            Set<String> ids = new HashSet<>();
            String file = "data/" + t.location().m_135827_() + "/tags/blocks/" + t.location().m_135815_() + ".json";
            try {
                for (URL url : Collections.list(BlockTags.class.getClassLoader().getResources(file))) {
                    try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        JsonObject json = JsonParser.parseReader(in).getAsJsonObject();
                        if (json.has("replace") && json.get("replace").getAsBoolean()) ids.clear();
                        // Each entry is added as a plain string: "#" tag references are not
                        // resolved, and object entries make getAsString throw, though Minecraft
                        // accepts both.
                        for (JsonElement id : json.getAsJsonArray("values")) ids.add(id.getAsString());
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return ids;
        });
    }
}
