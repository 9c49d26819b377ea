// Stand-in for Minecraft 1.20.1's CompoundTag (host; see stubs/README.md)
package net.minecraft.nbt;

import net.kyori.adventure.nbt.CompoundBinaryTag;

/** A mutable NBT compound, kept as an adventure-nbt tag for reading and writing files. */
public class CompoundTag {
    private CompoundBinaryTag tag;

    public CompoundTag() {
        this(CompoundBinaryTag.empty());
    }

    public CompoundTag(CompoundBinaryTag tag) {
        this.tag = tag;
    }

    public CompoundBinaryTag binary() { return tag; }

    public long[] m_128467_(String key) { return tag.getLongArray(key); }
    public void m_128388_(String key, long[] value) { tag = tag.putLongArray(key, value); }
    public boolean m_128471_(String key) { return tag.getBoolean(key); }
    public void m_128379_(String key, boolean value) { tag = tag.putBoolean(key, value); }
}
