/*
 * Owns the mod's single SimpleChannel: init creates it once and registers each packet type in this
 * document with its codec and handler, and the send helpers wrap a packet and route it either to
 * one player or to the clients tracking an entity. Every helper calls init itself while the
 * channel is still null, so callers do not have to run init first.
 */
package com.example.eternalchase.network;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkHandler {
    /**
     * Sent as the version string, but both acceptance predicates below return true, so peers
     * reporting any version are accepted.
     */
    private static final String PROTOCOL_VERSION = "1";

    public static final ResourceLocation CHANNEL_ID = new ResourceLocation("eternalchase", "main");

    /**
     * Null until init runs; each send helper checks it and calls init before use.
     */
    private static SimpleChannel channel;

    private NetworkHandler() {}

    /**
     * The lock plus the null check make repeat or concurrent calls return without creating a
     * second channel, because the helpers test channel outside the lock and can reach init at the
     * same time.
     */
    public static synchronized void init() {
        if (channel != null) return;
        channel = NetworkRegistry.newSimpleChannel(
                CHANNEL_ID,
                () -> PROTOCOL_VERSION,
                v -> true,
                v -> true
        );

        // Each registration ties an ID constant to its class, encoder, decoder and handler; the
        // IDs are not contiguous, so a new packet type needs a value not already used on this
        // channel.
        channel.registerMessage(
                ScreamerPacket.ID,
                ScreamerPacket.class,
                ScreamerPacket::encode,
                ScreamerPacket::decode,
                ScreamerPacket::handle
        );
        channel.registerMessage(
                ResetVisualsPacket.ID,
                ResetVisualsPacket.class,
                ResetVisualsPacket::encode,
                ResetVisualsPacket::decode,
                ResetVisualsPacket::handle
        );
        channel.registerMessage(
                ResetMiningPacket.ID,
                ResetMiningPacket.class,
                ResetMiningPacket::encode,
                ResetMiningPacket::decode,
                ResetMiningPacket::handle
        );
        channel.registerMessage(
                RadkerChatPacket.ID,
                RadkerChatPacket.class,
                RadkerChatPacket::encode,
                RadkerChatPacket::decode,
                RadkerChatPacket::handle
        );

        channel.registerMessage(
                PlayHorrorMusicPacket.ID,
                PlayHorrorMusicPacket.class,
                PlayHorrorMusicPacket::encode,
                PlayHorrorMusicPacket::decode,
                PlayHorrorMusicPacket::handle
        );

        channel.registerMessage(
                BrainRotPacket.ID,
                BrainRotPacket.class,
                BrainRotPacket::encode,
                BrainRotPacket::decode,
                BrainRotPacket::handle
        );
    }

    /**
     * PLAYER routes the packet to target alone; ScreamerPacket has no payload, so its arrival is
     * the whole signal.
     */
    public static void sendScreamerTo(ServerPlayer target) {
        if (channel == null) init();
        channel.send(PacketDistributor.PLAYER.with(() -> target), new ScreamerPacket());
    }

    public static void resetClientVisuals(ServerPlayer target) {
        if (channel == null) init();
        channel.send(PacketDistributor.PLAYER.with(() -> target), new ResetVisualsPacket());
    }

    public static void sendResetMiningTo(ServerPlayer target) {
        if (channel == null) init();
        channel.send(PacketDistributor.PLAYER.with(() -> target), new ResetMiningPacket());
    }

    /**
     * Returns quietly when senderEntity is null, since TRACKING_ENTITY needs an entity to pick
     * recipients; senderUuid and senderName travel as given and are not checked against that
     * entity.
     */
    public static void broadcastRadkerChat(Entity senderEntity, UUID senderUuid, String senderName, String message) {
        if (channel == null) init();
        if (senderEntity == null) return;
        channel.send(PacketDistributor.TRACKING_ENTITY.with(() -> senderEntity), new RadkerChatPacket(senderUuid, senderName, message));
    }

    public static void sendPlayHorrorMusicTo(ServerPlayer target) {
        if (channel == null) init();
        if (target == null) return;
        channel.send(PacketDistributor.PLAYER.with(() -> target), new PlayHorrorMusicPacket());
    }

    /**
     * Decay is clamped before sending, so 130.5 arrives as 100 and -2 arrives as 0.
     */
    public static void sendBrainRotTo(ServerPlayer target, float decay) {
        if (channel == null) init();
        if (target == null) return;
        channel.send(PacketDistributor.PLAYER.with(() -> target), new BrainRotPacket(clampRot(decay)));
    }

    /**
     * The nested ternary bounds v to the range 0 to 100; NaN fails both comparisons and is
     * returned unchanged.
     */
    private static float clampRot(float v) {
        return v < 0f ? 0f : (v > 100f ? 100f : v);
    }
}
