// Stand-in for the game session (Forge 47 client with its integrated server) (host; see stubs/README.md)
package net.minecraftforge.fml.loading;

import java.io.File;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/** A single-player game: the loaded mod, the client, and a server with one survival player. */
public class Game {
    public static final GameProfile PROFILE = new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes()), "Player");
    private static final long SEED = 20231201L;

    public final File dir;
    public final Minecraft client;
    public MinecraftServer server;

    public Game(File dir) {
        this.dir = dir;
        ModLoader.load(dir);
        client = Minecraft.m_91087_() != null ? Minecraft.m_91087_() : new Minecraft(dir);
    }

    /** Starts the server (reading its saved data) and logs the player in at spawn. */
    public void start() {
        server = new MinecraftServer(new File(dir, "saves/world"), SEED);
        login(server.spawnPos(server.m_129783_()), server.m_129783_());
    }

    public void login(Vec3 at, ServerLevel level) {
        ServerPlayer p = new ServerPlayer(server, level, PROFILE);
        p.permissionLevel = 4; // the single-player owner, with cheats allowed
        p.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        new ClientPacketListener(client).connect(p);
        server.m_6846_().login(p);
    }

    /** The player on the server, or null when logged out. */
    public ServerPlayer player() {
        return server.m_6846_().m_11314_().isEmpty() ? null : server.m_6846_().m_11314_().get(0);
    }

    /** Game ticks: the server, then the client. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            client.tick();
        }
    }

    /** Typed in chat as the player: run on the server. */
    public void command(String command) {
        client.m_91403_().m_246623_(command.startsWith("/") ? command.substring(1) : command);
    }

    /** Logs the player out and writes the saved data. */
    public void stop() {
        if (player() != null) server.m_6846_().logout(player());
        server.stop();
    }
}
