// Stand-in for Forge 47's SimpleChannel (host; see stubs/README.md)
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** Sends a message by encoding it to bytes and decoding it on the receiving client, then runs its handler. */
public class SimpleChannel {
    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byClass = new HashMap<>();
    private final Map<Integer, Class<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (byId.containsKey(id)) throw new IllegalArgumentException("Duplicate message id " + id + " on " + name);
        byId.put(id, type);
        byClass.put(type, new Message<>(id, encoder, decoder, handler));
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Message<M> m = (Message<M>) byClass.get(message.getClass());
        if (m == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName());
        for (ServerPlayer p : target.players().get()) {
            if (p.f_8941_ == null) continue;
            // Encoding, decoding and the handler all run at once on the calling thread with no
            // connection in between, and the sender is null; Forge writes the bytes to the
            // player's connection and handles them later on the client.
            FriendlyByteBuf buf = new FriendlyByteBuf();
            buf.writeByte(m.id());
            m.encoder().accept(message, buf);
            Message<M> received = (Message<M>) byClass.get(byId.get((int) buf.readByte()));
            M decoded = received.decoder().apply(buf);
            NetworkEvent.Context ctx = new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null, Minecraft.m_91087_()::execute);
            received.handler().accept(decoded, () -> ctx);
        }
    }
}
