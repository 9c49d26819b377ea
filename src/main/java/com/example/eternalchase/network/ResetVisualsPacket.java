/*
 * Tells the client to clear the cached state of the VHS, screen shake, infection darkness and chat
 * HUD overlays; the packet has no fields, so encode writes nothing and decode returns a fresh
 * instance.
 */
package com.example.eternalchase.network;

import com.example.eternalchase.client.ChatHudOverlay;
import com.example.eternalchase.client.InfectionDarknessOverlay;
import com.example.eternalchase.client.ScreenShakeOverlay;
import com.example.eternalchase.client.VhsOverlay;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public final class ResetVisualsPacket {
    public static final int ID = 1;

    public static void encode(ResetVisualsPacket msg, FriendlyByteBuf buf) {
    }

    public static ResetVisualsPacket decode(FriendlyByteBuf buf) {
        return new ResetVisualsPacket();
    }

    public static void handle(ResetVisualsPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The work is queued twice: enqueueWork runs the outer lambda, which checks the client
        // instance and then hands the four resets to mc.execute, so they run later as one task in
        // the order listed.
        ctx.enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            if (mc == null) return;
            mc.execute(() -> {
                VhsOverlay.resetClientCache();
                ScreenShakeOverlay.resetClientCache();
                InfectionDarknessOverlay.resetClientCache();
                ChatHudOverlay.resetClientCache();
            });
        });
        ctx.setPacketHandled(true);
    }
}
