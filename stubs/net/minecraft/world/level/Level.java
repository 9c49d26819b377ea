// Stand-in for Minecraft 1.20.1's Level (host; see stubs/README.md)
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** A dimension: flat terrain plus changed blocks, its entities and its clock. */
public abstract class Level {
    public static final ResourceLocation DIMENSION = new ResourceLocation("minecraft", "dimension");
    public static final ResourceKey<Level> f_46428_ = ResourceKey.create(DIMENSION, new ResourceLocation("minecraft", "overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.create(DIMENSION, new ResourceLocation("minecraft", "the_nether"));

    /** What the server level and the client's view of it share. */
    public static class Storage {
        public final ResourceKey<Level> dimension;
        public final int minY;
        public final int height;
        public final Block[] layers;
        public final String biome;
        public final Map<BlockPos, BlockState> changed = new HashMap<>();
        public final List<Entity> entities = new ArrayList<>();
        public final Set<Long> loadedChunks = new HashSet<>();
        public long gameTime;
        public long dayTime;
        public int particles;

        public Storage(ResourceKey<Level> dimension, int minY, int height, String biome, Block... layers) {
            this.dimension = dimension;
            this.minY = minY;
            this.height = height;
            this.biome = biome;
            this.layers = layers;
        }
    }

    public final boolean f_46443_;
    public final RandomSource f_46441_;
    protected final Storage storage;
    private final DamageSources damageSources = new DamageSources();

    protected Level(Storage storage, boolean clientSide, long seed) {
        this.storage = storage;
        this.f_46443_ = clientSide;
        this.f_46441_ = RandomSource.m_216335_(seed);
    }

    public Storage storage() { return storage; }
    public ResourceKey<Level> m_46472_() { return storage.dimension; }
    public int m_141937_() { return storage.minY; }
    public int m_151558_() { return storage.minY + storage.height; }
    /**
     * Fixed at 63 in every dimension, where the game takes sea level from the dimension's
     * generator.
     */
    public int m_5736_() { return 63; }
    public long m_46467_() { return storage.gameTime; }
    public long m_46468_() { return storage.dayTime; }
    /**
     * Only the overworld has day here, by a time cut; the game judges it by how dark the sky is.
     */
    public boolean m_46461_() { return storage.dimension.equals(f_46428_) && storage.dayTime % 24000 < 13000; }
    /**
     * Never raining or thundering here, unlike the game.
     */
    public boolean m_46471_() { return false; }
    public boolean m_46470_() { return false; }
    public RandomSource m_213780_() { return f_46441_; }
    public DamageSources m_269111_() { return damageSources; }
    public Holder<Biome> m_204166_(BlockPos pos) {
        return new Holder.Reference<>(ResourceKey.create(new ResourceLocation("minecraft", "worldgen/biome"), new ResourceLocation("minecraft", storage.biome)), new Biome());
    }

    // ---- blocks ----

    public BlockState m_8055_(BlockPos pos) {
        BlockState s = storage.changed.get(pos);
        if (s != null) return s;
        int i = pos.m_123342_() - storage.minY;
        // Outside the layers this gives plain air, where the game gives void air above and below
        // the build height.
        return (i >= 0 && i < storage.layers.length ? storage.layers[i] : Blocks.f_50016_).m_49966_();
    }

    /**
     * The flags are ignored here, so there are no neighbour updates or client sync as in the game.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_()) return false;
        storage.changed.put(pos, state);
        return true;
    }

    public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState s = m_8055_(pos);
        if (s.m_60795_()) return false;
        m_46796_(2001, pos, Block.m_49956_(s));
        if (drop) {
            for (net.minecraft.world.item.ItemStack stack : s.m_60734_().drops()) {
                m_7967_(new net.minecraft.world.entity.item.ItemEntity(this, pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, stack));
            }
        }
        // A liquid leaves its fluid behind: the same block again.
        return m_7731_(pos, s.m_278721_() ? s : Blocks.f_50016_.m_49966_(), 3);
    }

    public boolean m_46749_(BlockPos pos) {
        return storage.loadedChunks.contains(ChunkPos.m_45589_(pos.m_123341_() >> 4, pos.m_123343_() >> 4));
    }

    /** True when a block in the box stops motion. */
    public boolean collides(AABB box) {
        for (int x = (int) Math.floor(box.f_82288_); x < Math.ceil(box.f_82291_); x++)
            for (int y = (int) Math.floor(box.f_82289_); y < Math.ceil(box.f_82292_); y++)
                for (int z = (int) Math.floor(box.f_82290_); z < Math.ceil(box.f_82293_); z++)
                    if (m_8055_(new BlockPos(x, y, z)).blocksMotion()) return true;
        return false;
    }

    /** Sky light 15 where open to the sky, day and night; block light from emitting blocks by distance. */
    public int m_45517_(LightLayer layer, BlockPos pos) {
        // Any motion-blocking block above, glass included, cuts sky light to 0; the game lets
        // light pass transparent blocks and fade step by step.
        if (layer == LightLayer.SKY) {
            for (int y = pos.m_123342_() + 1; y < m_151558_(); y++) {
                if (m_8055_(new BlockPos(pos.m_123341_(), y, pos.m_123343_())).blocksMotion()) return 0;
            }
            return !storage.dimension.equals(f_46428_) ? 0 : 15;
        }
        // Only changed blocks give block light here, one less per Manhattan step with walls
        // ignored, unlike the game's light engine.
        int best = 0;
        for (Map.Entry<BlockPos, BlockState> e : storage.changed.entrySet()) {
            int light = e.getValue().m_60791_();
            if (light <= best) continue;
            BlockPos p = e.getKey();
            int d = Math.abs(p.m_123341_() - pos.m_123341_()) + Math.abs(p.m_123342_() - pos.m_123342_()) + Math.abs(p.m_123343_() - pos.m_123343_());
            best = Math.max(best, light - d);
        }
        return best;
    }

    /** A voxel walk from the start to the end, hitting the first block that stops motion. */
    public BlockHitResult m_45547_(ClipContext ctx) {
        // The context's block and fluid modes are ignored and each motion-blocking block is a full
        // cube, unlike the game; a miss faces UP here.
        Vec3 from = ctx.from(), to = ctx.to();
        Vec3 d = to.m_82546_(from);
        double len = d.m_82553_();
        BlockPos last = BlockPos.m_274446_(from);
        for (double t = 0; t <= len; t += 0.05) {
            Vec3 p = from.m_82549_(d.m_82490_(len == 0 ? 0 : t / len));
            BlockPos bp = BlockPos.m_274446_(p);
            if (bp.equals(last) && t > 0) continue;
            if (m_8055_(bp).blocksMotion()) {
                Direction face = Direction.UP;
                for (Direction dir : Direction.values()) if (bp.m_121945_(dir).equals(last)) face = dir;
                return new BlockHitResult(p, face, bp, false);
            }
            last = bp;
        }
        return new BlockHitResult(to, Direction.UP, BlockPos.m_274446_(to), true);
    }

    // ---- entities ----

    public <T extends Entity> List<T> m_6443_(Class<T> cls, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : new ArrayList<>(storage.entities)) {
            if (cls.isInstance(e) && e.m_20191_().m_82381_(box) && filter.test(cls.cast(e))) out.add(cls.cast(e));
        }
        return out;
    }

    public List<Entity> entities() { return storage.entities; }

    public List<Player> m_6907_() { return m_6443_(Player.class, new AABB(-3.0E7, -3.0E7, -3.0E7, 3.0E7, 3.0E7, 3.0E7), p -> true); }

    public Player m_45924_(double x, double y, double z, double max, boolean creativeToo) {
        Player best = null;
        for (Player p : m_6907_()) {
            if (!creativeToo && (p.m_7500_() || p.m_5833_())) continue;
            double d = p.m_20275_(x, y, z);
            if ((max < 0 || d < max * max) && (best == null || d < best.m_20275_(x, y, z))) best = p;
        }
        return best;
    }

    public Player m_46003_(UUID id) {
        for (Player p : m_6907_()) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    public boolean m_7967_(Entity e) {
        e.setLevel(this);
        if (!storage.entities.contains(e)) storage.entities.add(e);
        return true;
    }

    public void removeEntity(Entity e) {
        storage.entities.remove(e);
    }

    // ---- effects the players see and hear ----

    public abstract void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

    public abstract void m_46796_(int type, BlockPos pos, int data);

    public void m_7106_(SimpleParticleType type, double x, double y, double z, double dx, double dy, double dz) {
        storage.particles++;
    }

    public void m_6801_(int breakerId, BlockPos pos, int stage) {}
}
