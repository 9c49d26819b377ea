/*
 * Signals the client, with an empty payload, to play one sound to the local player in the HOSTILE
 * category at volume and pitch 1.0; encode writes nothing, decode reads nothing, and a copy
 * received on the server side is only marked handled.
 */
package com.example.eternalchase.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.network.NetworkEvent;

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
        if (!context.getDirection().getReceptionSide().isClient()) {
            context.setPacketHandled(true);
            return;
        }
        // The horror track plays to the local player on the main thread, like the screamer sound.
        context.enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            // Without f_91074_ there is no one to play to, so the packet then does nothing.
            if (mc.f_91074_ == null) return;
            mc.f_91074_.m_6330_(SoundEvents.f_11689_.m_203334_(), SoundSource.HOSTILE, 1.0f, 1.0f);
        });
        context.setPacketHandled(true);
    }
}
