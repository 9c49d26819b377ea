// Stand-in for Minecraft 1.20.1's ServerGamePacketListenerImpl (host; see stubs/README.md)
package net.minecraft.server.network;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.level.ServerPlayer;

/** The server end of a player's connection; the client end lives in the same process. */
public record ServerGamePacketListenerImpl(ServerPlayer player, ClientPacketListener client) {
}
