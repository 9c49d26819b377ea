// Stand-in for Minecraft 1.20.1's MutableComponent (host; see stubs/README.md)
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    private final List<Component> siblings = new ArrayList<>();

    public MutableComponent(ComponentContents contents) {
        this.contents = contents;
    }

    @Override public ComponentContents m_214077_() { return contents; }
    @Override public List<Component> getSiblings() { return siblings; }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent m && m.contents.equals(contents) && m.siblings.equals(siblings);
    }
    @Override public int hashCode() { return contents.hashCode() * 31 + siblings.hashCode(); }
    @Override public String toString() { return getString(); }
}
