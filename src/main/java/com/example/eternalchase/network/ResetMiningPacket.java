package com.example.eternalchase.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Empty payload; it makes the client stop the block it is breaking, so the mining progress starts
 * over.
 */
public record ResetMiningPacket() {
    /**
     * Must not repeat another packet's ID on the same channel, or the wrong decoder would read it.
     */
    public static final int ID = 2;

    /**
     * Nothing is written, and decode reads nothing back, so both must stay empty together.
     */
    public static void encode(ResetMiningPacket msg, FriendlyByteBuf buf) {
        // no-op
    }

    public static ResetMiningPacket decode(FriendlyByteBuf buf) {
        return new ResetMiningPacket();
    }

    public static void handle(ResetMiningPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // On the server nothing runs; it is only marked handled.
        if (!context.getDirection().getReceptionSide().isClient()) {
            context.setPacketHandled(true);
            return;
        }
        // Stopped through the client's game mode on the main thread.
        context.enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            // The field can be null, for example before a world is joined; the work then ends
            // without stopping anything.
            if (mc.f_91072_ == null) return;
            mc.f_91072_.m_105276_();
        });
        context.setPacketHandled(true);
    }
}
