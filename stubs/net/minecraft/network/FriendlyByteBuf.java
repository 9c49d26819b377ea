// Stand-in for Minecraft 1.20.1's FriendlyByteBuf (host; see stubs/README.md)
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.UUID;

/** A packet's bytes: written by encode, then read back by decode. */
public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    private DataInputStream in() {
        // The bytes are copied on the first read, so anything written after that cannot be read
        // back; Netty's buffer lets reads see later writes.
        if (in == null) in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        return in;
    }

    private interface IoWrite { void run() throws IOException; }
    private interface IoRead<T> { T run() throws IOException; }

    private FriendlyByteBuf write(IoWrite w) {
        try {
            w.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    private <T> T read(IoRead<T> r) {
        try {
            return r.run();
        } catch (IOException e) {
            throw new IndexOutOfBoundsException("Read past the end of the packet");
        }
    }

    public FriendlyByteBuf writeFloat(float v) { return write(() -> out.writeFloat(v)); }
    public float readFloat() { return read(() -> in().readFloat()); }
    public FriendlyByteBuf writeByte(int v) { return write(() -> out.writeByte(v)); }
    public byte readByte() { return read(() -> in().readByte()); }

    public FriendlyByteBuf m_130077_(UUID id) {
        return write(() -> {
            out.writeLong(id.getMostSignificantBits());
            out.writeLong(id.getLeastSignificantBits());
        });
    }

    public UUID m_130259_() { return read(() -> new UUID(in().readLong(), in().readLong())); }
    /**
     * Writes Java's modified UTF-8 with a two-byte length, not the game's VarInt length with
     * standard UTF-8.
     */
    public FriendlyByteBuf m_130070_(String s) { return write(() -> out.writeUTF(s)); }
    public String m_130277_() { return read(() -> in().readUTF()); }
}
