package com.example.eternalchase.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Carries no payload; both encode and decode are empty.
 */
public record PlayHorrorMusicPacket() {
    public static final int ID = 6;

    public static void encode(PlayHorrorMusicPacket msg, FriendlyByteBuf buf) {
        // no-op
    }

    public static PlayHorrorMusicPacket decode(FriendlyByteBuf buf) {
        return new PlayHorrorMusicPacket();
    }

    public static void handle(PlayHorrorMusicPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // Only the client side is considered. Every path marks the packet handled, so it is never
        // left unprocessed.
        if (!context.getDirection().getReceptionSide().isClient()) {
            context.setPacketHandled(true);
            return;
        }
        context.setPacketHandled(true);
    }
}
