// Stand-in for Minecraft 1.20.1's Component (host; see stubs/README.md)
package net.minecraft.network.chat;

import java.util.List;

import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component {
    ComponentContents m_214077_();

    List<Component> getSiblings();

    /** The plain text of this component and its siblings (formatting codes kept). */
    default String getString() {
        StringBuilder sb = new StringBuilder(m_214077_().text());
        for (Component c : getSiblings()) sb.append(c.getString());
        return sb.toString();
    }

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(new LiteralContents(text));
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(new TranslatableContents(key, args));
    }
}
