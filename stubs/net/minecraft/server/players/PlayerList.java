// Stand-in for Minecraft 1.20.1's PlayerList (host; see stubs/README.md)
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> m_11314_() { return players; }

    public ServerPlayer m_11255_(String name) {
        for (ServerPlayer p : players) if (p.m_36316_().getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    /** Puts the player in its level, loads the chunks around it and posts PlayerLoggedInEvent. */
    public void login(ServerPlayer p) {
        players.add(p);
        p.m_284548_().m_7967_(p);
        p.m_284548_().loadChunksAround(p);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
    }

    public void logout(ServerPlayer p) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(p));
        p.m_142687_(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        players.remove(p);
    }

    /** A new player object at spawn takes the dead one's place (PlayerEvent.Clone, death). */
    public ServerPlayer respawn(ServerPlayer old) {
        ServerLevel level = server.m_129783_();
        // The new player always goes to the overworld spawn, ignoring any bed or respawn point,
        // and only the game mode and permission level carry over.
        ServerPlayer fresh = new ServerPlayer(server, level, old.m_36316_());
        fresh.setGameMode(old.gameMode());
        fresh.permissionLevel = old.permissionLevel;
        Vec3 spawn = server.spawnPos(level);
        fresh.m_6034_(spawn.f_82479_, spawn.f_82480_, spawn.f_82481_);
        fresh.f_8941_ = new ServerGamePacketListenerImpl(fresh, old.f_8941_.client());
        old.m_142687_(Entity.RemovalReason.KILLED);
        players.set(players.indexOf(old), fresh);
        level.m_7967_(fresh);
        fresh.f_8941_.client().setPlayer(fresh);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old, true));
        return fresh;
    }

    /** Moves the player to another level's spawn (PlayerChangedDimensionEvent). */
    public void changeDimension(ServerPlayer p, ServerLevel to) {
        ResourceKey<Level> from = p.m_9236_().m_46472_();
        p.m_9236_().removeEntity(p);
        // The player lands at the target level's spawn, not at a position or portal derived from
        // where it left.
        Vec3 spawn = server.spawnPos(to);
        p.m_6034_(spawn.f_82479_, spawn.f_82480_, spawn.f_82481_);
        to.m_7967_(p);
        to.loadChunksAround(p);
        p.f_8941_.client().setPlayer(p);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(p, from, to.m_46472_()));
    }
}
