/*
 * Carries one float decay value from the server to the client and hands it to
 * BrainOverlay.receiveServerDecay on the client's main thread; encode and decode must keep the
 * single-float layout in step, and a copy received on the server side is only marked handled.
 */
package com.example.eternalchase.network;

import com.example.eternalchase.client.BrainOverlay;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record BrainRotPacket(float decay) {
    public static final int ID = 9;

    public static void encode(BrainRotPacket msg, FriendlyByteBuf buf) {
        buf.writeFloat(msg.decay());
    }

    public static BrainRotPacket decode(FriendlyByteBuf buf) {
        return new BrainRotPacket(buf.readFloat());
    }

    public static void handle(BrainRotPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        if (!context.getDirection().getReceptionSide().isClient()) {
            context.setPacketHandled(true);
            return;
        }
        context.enqueueWork(() -> BrainOverlay.receiveServerDecay(msg.decay()));
        context.setPacketHandled(true);
    }
}
