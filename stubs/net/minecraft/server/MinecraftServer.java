// Stand-in for Minecraft 1.20.1's MinecraftServer (host; see stubs/README.md)
package net.minecraft.server;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;

/** The integrated server: a flat overworld and nether, their players, commands and saved data. */
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();
    private int tickCount;

    public MinecraftServer(File worldDir, long seed) {
        // Terrain here is a fixed stack of flat layers and the seed only goes to the level,
        // whereas Minecraft generates its terrain from the seed.
        levels.put(Level.f_46428_, new ServerLevel(this, new Level.Storage(Level.f_46428_, -64, 384, "plains",
            layers(Blocks.f_50069_, 123, Blocks.f_50493_, 3, Blocks.f_50440_, 1)), new File(worldDir, "data"), seed));
        levels.put(Level.f_46429_, new ServerLevel(this, new Level.Storage(Level.f_46429_, 0, 256, "nether_wastes",
            layers(Blocks.f_50134_, 31)), new File(worldDir, "DIM-1/data"), seed + 1));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.m_82094_()));
    }

    /** Flat terrain from the bottom up: bedrock, then each block the given number of times. */
    private static Block[] layers(Object... blocksAndCounts) {
        List<Block> out = new ArrayList<>(List.of(Blocks.f_50752_));
        for (int i = 0; i < blocksAndCounts.length; i += 2) {
            for (int n = 0; n < (int) blocksAndCounts[i + 1]; n++) out.add((Block) blocksAndCounts[i]);
        }
        return out.toArray(new Block[0]);
    }

    public int m_129921_() { return tickCount; }
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }
    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }
    public Iterable<ServerLevel> m_129785_() { return levels.values(); }
    public PlayerList m_6846_() { return playerList; }
    public Commands m_129892_() { return commands; }

    /** The air block above the surface at 0,0. */
    public Vec3 spawnPos(ServerLevel level) {
        int y = level.m_141937_() + level.storage().layers.length;
        while (!level.m_8055_(new BlockPos(0, y, 0)).m_60795_()) y++;
        return new Vec3(0.5, y, 0.5);
    }

    public CommandSourceStack sourceWithOutput(java.util.function.Consumer<Component> output) {
        return new CommandSourceStack(null, spawnPos(m_129783_()), m_129783_(), this, "Server", output, 4);
    }

    /** One tick: START, every level and its entities, chunks around players, END. */
    public void tick() {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : levels.values()) level.tick();
        for (ServerPlayer p : playerList.m_11314_()) p.m_284548_().loadChunksAround(p);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /** Writes every level's saved data. */
    public void stop() {
        // Only each level's saved data is written; chunks, players and entities are not saved,
        // unlike Minecraft's shutdown.
        for (ServerLevel level : levels.values()) level.m_8895_().save();
    }
}
