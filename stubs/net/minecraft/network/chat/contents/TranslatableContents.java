// Stand-in for Minecraft 1.20.1's TranslatableContents (host; see stubs/README.md)
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

public class TranslatableContents implements ComponentContents {
    /** The few vanilla translations the stand-in itself uses. */
    private static final Map<String, String> LANG = Map.of("chat.type.text", "<%s> %s");

    private final String key;
    private final Object[] args;

    public TranslatableContents(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    public String m_237508_() { return key; }
    public Object[] m_237523_() { return args; }

    @Override
    public String text() {
        Object[] plain = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toArray();
        // Only chat.type.text has a translation here, and any other key shows as the bare key; the
        // game uses the loaded language.
        return String.format(LANG.getOrDefault(key, key), plain);
    }

    @Override public boolean equals(Object o) {
        return o instanceof TranslatableContents t && t.key.equals(key) && Arrays.equals(t.args, args);
    }
    @Override public int hashCode() { return key.hashCode() * 31 + Arrays.hashCode(args); }
}
