// Stand-in for Minecraft 1.20.1's Entity (host; see stubs/README.md)
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION }

    private final EntityType<?> type;
    private Level level;
    private final int id = NEXT_ID.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot, xRot, yHeadRot;
    private RemovalReason removalReason;
    private boolean noGravity;
    protected boolean onGround;
    private final Set<String> tags = new HashSet<>();
    /** Players currently tracking (seeing) this entity. */
    public final Set<ServerPlayer> seenBy = new HashSet<>();

    public int f_19797_;
    /**
     * The seed comes from the entity counter, so runs repeat exactly, whereas Minecraft gives each
     * entity an unseeded random source.
     */
    protected final RandomSource f_19796_ = RandomSource.m_216335_(NEXT_ID.get() * 341873128712L);
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    public boolean f_19811_;
    public boolean f_19812_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
    }

    protected void m_8097_() {}

    /** The hooks of an entity's own saved data (the game saves it with its chunk; this stand-in saves no entities). */
    public void m_7380_(CompoundTag tag) {}
    public void m_7378_(CompoundTag tag) {}

    /**
     * Does nothing here: no gravity, fire, air or movement is applied unless a subclass adds it,
     * unlike Minecraft's base entity tick.
     */
    public void m_8119_() {}

    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }
    public Component m_7755_() { return Component.m_237113_(type.toString()); }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z)); }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float m_20205_() { return type.m_20678_(); }
    public float m_20206_() { return type.m_20679_(); }
    public float m_20192_() { return m_20206_() * 0.85f; }
    public Vec3 m_146892_() { return new Vec3(x, y + m_20192_(), z); }

    public AABB m_20191_() {
        double w = m_20205_() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + m_20206_(), z + w);
    }

    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 v) { deltaMovement = v; }
    public void m_20334_(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }

    public float m_146908_() { return yRot; }
    public void m_146922_(float yaw) { yRot = yaw; }
    public float m_146909_() { return xRot; }
    public void m_146926_(float pitch) { xRot = pitch; }
    public void m_5616_(float yaw) { yHeadRot = yaw; }

    /** The unit vector the entity looks along (yaw 0 faces +z, positive pitch looks down). */
    public Vec3 m_20154_() {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float m_20270_(Entity o) { return (float) Math.sqrt(m_20280_(o)); }
    public double m_20280_(Entity o) { return m_20275_(o.x, o.y, o.z); }
    public double m_20275_(double ox, double oy, double oz) {
        double dx = x - ox, dy = y - oy, dz = z - oz;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean m_20068_() { return noGravity; }
    public void m_20242_(boolean v) { noGravity = v; }
    public boolean m_20069_() { return level.m_8055_(m_20183_()).m_278721_(); }

    /**
     * There is no cap on the number of tags here, whereas Minecraft refuses tags beyond 1024.
     */
    public boolean m_20049_(String tag) { return tags.add(tag); }

    public RandomSource m_217043_() { return f_19796_; }
    public DamageSources m_269291_() { return level.m_269111_(); }

    public boolean m_6084_() { return !m_213877_(); }
    public boolean m_5833_() { return false; }
    public boolean m_213877_() { return removalReason != null; }

    public void m_142687_(RemovalReason reason) {
        if (removalReason != null) return;
        removalReason = reason;
        level.removeEntity(this);
    }

    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }

    /** Takes damage; only living entities do. */
    public boolean m_6469_(DamageSource source, float amount) { return false; }

    public void m_6457_(ServerPlayer player) {}
    public void m_6452_(ServerPlayer player) {}

    /** Moves by the given offset, stopping each axis at blocks that stop motion. */
    public void move(Vec3 d) {
        // Unlike Minecraft, this has no stepping up onto blocks and no collision with other
        // entities; it clips each axis in turn against blocks only, in the order y, x, z.
        double dx = d.f_82479_, dy = d.f_82480_, dz = d.f_82481_;
        if (dy != 0 && level.collides(m_20191_().m_82386_(0, dy, 0))) {
            if (dy < 0) onGround = true;
            dy = 0;
        } else if (dy != 0) {
            onGround = false;
        }
        y += dy;
        if (dx != 0 && level.collides(m_20191_().m_82386_(dx, 0, 0))) dx = 0;
        x += dx;
        if (dz != 0 && level.collides(m_20191_().m_82386_(0, 0, dz))) dz = 0;
        z += dz;
        if (dx != d.f_82479_ || dz != d.f_82481_ || dy != d.f_82480_) deltaMovement = new Vec3(dx, dy, dz);
    }

    @Override public String toString() { return type + "#" + id; }
}
