/*
 * Empty signal from server to client that fires ScreamerOverlay.trigger on the main thread; encode
 * and decode carry no bytes, and a copy received on the server side is only marked handled.
 */
package com.example.eternalchase.network;

import com.example.eternalchase.client.ScreamerOverlay;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record ScreamerPacket() {
    public static final int ID = 0;

    public static void encode(ScreamerPacket msg, FriendlyByteBuf buf) {
        // no-op
    }

    public static ScreamerPacket decode(FriendlyByteBuf buf) {
        return new ScreamerPacket();
    }

    public static void handle(ScreamerPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        if (!context.getDirection().getReceptionSide().isClient()) {
            context.setPacketHandled(true);
            return;
        }
        context.enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            // The trigger is skipped while f_91074_ is null, so the packet has no effect then.
            if (mc.f_91074_ == null) return;
            ScreamerOverlay.trigger();
        });
        context.setPacketHandled(true);
    }
}
