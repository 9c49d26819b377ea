/*
 * Carries a sender UUID, sender name and message text from the server to clients, which pass them
 * to ChatHudOverlay.onRadkerChat on the main thread. decode must read the fields in the order
 * encode writes them: UUID, then name, then message.
 */
package com.example.eternalchase.network;

import com.example.eternalchase.client.ChatHudOverlay;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record RadkerChatPacket(UUID senderUuid, String senderName, String message) {
    public static final int ID = 3;

    public static void encode(RadkerChatPacket msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.senderUuid);
        // A null name or message is written as an empty string, so decoded records hold empty text
        // rather than null for these two fields.
        buf.m_130070_(msg.senderName == null ? "" : msg.senderName);
        buf.m_130070_(msg.message == null ? "" : msg.message);
    }

    public static RadkerChatPacket decode(FriendlyByteBuf buf) {
        UUID uuid = buf.m_130259_();
        String senderName = buf.m_130277_();
        String message = buf.m_130277_();
        return new RadkerChatPacket(uuid, senderName, message);
    }

    public static void handle(RadkerChatPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        if (!context.getDirection().getReceptionSide().isClient()) {
            context.setPacketHandled(true);
            return;
        }
        context.enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            // Skips the overlay if the client instance is null; the string guards repeat the ones
            // in encode.
            if (mc == null) return;
            ChatHudOverlay.onRadkerChat(
                    msg.senderUuid,
                    msg.senderName == null ? "" : msg.senderName,
                    msg.message == null ? "" : msg.message
            );
        });
        context.setPacketHandled(true);
    }
}
