// Stand-in for Minecraft 1.20.1's ServerLevel (host; see stubs/README.md)
package net.minecraft.server.level;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ChunkEvent;

public class ServerLevel extends Level {
    /** Chunks loaded around each player, in each direction. */
    public static final int VIEW_CHUNKS = 4;
    /**
     * One tracking range applies to every entity type here, where Minecraft sets one per type.
     */
    private static final double TRACKING_RANGE = 128.0;

    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final StructureTemplateManager structures = new StructureTemplateManager();
    private final Map<Integer, Integer> crackStages = new HashMap<>();

    public ServerLevel(MinecraftServer server, Storage storage, File dataDir, long seed) {
        super(storage, false, seed);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(dataDir);
    }

    public MinecraftServer m_7654_() { return server; }
    public DimensionDataStorage m_8895_() { return dataStorage; }
    public StructureTemplateManager m_215082_() { return structures; }

    public Entity m_8791_(UUID id) {
        for (Entity e : storage.entities) if (e.m_20148_().equals(id)) return e;
        return null;
    }

    public List<ServerPlayer> players() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : storage.entities) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }

    public int m_8767_(SimpleParticleType type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // No particle reaches any player here; the count is only added to a tally and returned.
        storage.particles += count;
        return count;
    }

    @Override
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Vec3 at = pos.center();
        double range = Math.max(16.0, 16.0 * volume);
        for (ServerPlayer p : players()) {
            if (p != except && p.m_20182_().m_82554_(at) <= range) p.m_6330_(sound, source, volume, pitch);
        }
    }

    @Override
    public void m_46796_(int type, BlockPos pos, int data) {
        for (ServerPlayer p : players()) {
            if (p.m_20182_().m_82554_(pos.center()) <= 64 && p.f_8941_ != null) p.f_8941_.client().handleLevelEvent(type, pos);
        }
    }

    /** Crack stages 0..9 (or -1 to clear) shown to players within 32 blocks, once per change. */
    @Override
    public void m_6801_(int breakerId, BlockPos pos, int stage) {
        Integer prev = crackStages.put(breakerId, stage);
        if (prev != null && prev == stage) return;
        if (stage < 0) crackStages.remove(breakerId);
        for (ServerPlayer p : players()) {
            // Unlike Minecraft, which skips the breaking entity, every player within range gets
            // the stage, including the breaker.
            if (p.m_20182_().m_82554_(pos.center()) <= 32 && p.f_8941_ != null) p.f_8941_.client().handleBlockCrack(pos, stage);
        }
    }

    @Override
    public boolean m_7967_(Entity e) {
        if (e.m_9236_() != this) e.setLevel(this);
        super.m_7967_(e);
        // Players in range start seeing a new entity as it is added, not on the next tick.
        for (ServerPlayer p : players()) {
            if (!(e instanceof ServerPlayer) && e.m_20280_(p) <= TRACKING_RANGE * TRACKING_RANGE && e.seenBy.add(p)) e.m_6457_(p);
        }
        return true;
    }

    @Override
    public void removeEntity(Entity e) {
        super.removeEntity(e);
        for (ServerPlayer p : new ArrayList<>(e.seenBy)) e.m_6452_(p);
        e.seenBy.clear();
        // A player leaving the level stops seeing every entity at once (before a respawned one starts).
        if (e instanceof ServerPlayer gone) {
            for (Entity o : new ArrayList<>(storage.entities)) if (o.seenBy.remove(gone)) o.m_6452_(gone);
        }
    }

    /** Loads the chunks around a player, posting ChunkEvent.Load for each new one. */
    public void loadChunksAround(ServerPlayer p) {
        int cx = p.m_20183_().m_123341_() >> 4, cz = p.m_20183_().m_123343_() >> 4;
        for (int x = cx - VIEW_CHUNKS; x <= cx + VIEW_CHUNKS; x++) {
            for (int z = cz - VIEW_CHUNKS; z <= cz + VIEW_CHUNKS; z++) {
                // Chunks are never unloaded here: the set only grows, so each chunk posts
                // ChunkEvent.Load once and no unload event ever follows.
                if (storage.loadedChunks.add(ChunkPos.m_45589_(x, z))) {
                    MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(this, new LevelChunk(this, new ChunkPos(x, z))));
                }
            }
        }
    }

    /** One game tick: the clock, every entity, then who sees what. */
    public void tick() {
        storage.gameTime++;
        storage.dayTime++;
        for (Entity e : new ArrayList<>(storage.entities)) {
            if (e.m_213877_() || e.m_9236_() != this) continue;
            e.f_19797_++;
            e.m_8119_();
        }
        List<ServerPlayer> players = players();
        for (Entity e : new ArrayList<>(storage.entities)) {
            if (e instanceof ServerPlayer) continue;
            for (ServerPlayer p : players) {
                boolean sees = e.m_20280_(p) <= TRACKING_RANGE * TRACKING_RANGE;
                if (sees && e.seenBy.add(p)) e.m_6457_(p);
                else if (!sees && e.seenBy.remove(p)) e.m_6452_(p);
            }
            for (ServerPlayer gone : new ArrayList<>(e.seenBy)) {
                if (!players.contains(gone)) {
                    e.seenBy.remove(gone);
                    e.m_6452_(gone);
                }
            }
        }
    }
}
