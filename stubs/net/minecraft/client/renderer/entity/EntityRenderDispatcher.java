// Stand-in for Minecraft 1.20.1's EntityRenderDispatcher (host; see stubs/README.md)
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Holds a renderer per entity type (built from the registered providers) and renders the entities near the player. */
public class EntityRenderDispatcher {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();
    private static final double RENDER_DISTANCE = 64.0;
    private static final int FULL_BRIGHT = 0xF000F0;

    public final Camera f_114358_ = new Camera();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final MultiBufferSource buffers = new MultiBufferSource() {};
    /** The models the last frame drew: each entity with the shader alpha and the pose's scale it was drawn with. */
    public final List<Drawn> drawn = new ArrayList<>();

    public record Drawn(Entity entity, float alpha, double scale) {}

    /** Registers the provider an entity type's renderer is built from (EntityRenderersEvent.RegisterRenderers). */
    public static synchronized <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    /** The renderer of the entity's type (built on first use), or null when none is registered. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        synchronized (EntityRenderDispatcher.class) {
            PROVIDERS.forEach((type, provider) -> renderers.computeIfAbsent(type, t -> provider.create(new EntityRendererProvider.Context(this))));
        }
        return (EntityRenderer<? super T>) renderers.get(entity.m_6095_());
    }

    /** Runs the renderer of every entity within 64 blocks of the local player, posed relative to the camera. */
    public void renderNearby(float partialTick, PoseStack poseStack) {
        drawn.clear();
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null || mc.f_91073_ == null) return;
        double px = player.m_20185_(), py = player.m_20186_(), pz = player.m_20189_();
        AABB box = new AABB(px, py, pz, px, py, pz).m_82400_(RENDER_DISTANCE);
        Vec3 cam = f_114358_.m_90583_();
        for (Entity entity : mc.f_91073_.m_6443_(Entity.class, box, e -> e != player)) {
            double dx = entity.m_20185_() - px, dy = entity.m_20186_() - py, dz = entity.m_20189_() - pz;
            if (dx * dx + dy * dy + dz * dz > RENDER_DISTANCE * RENDER_DISTANCE) continue;
            EntityRenderer<? super Entity> renderer = getRenderer(entity);
            if (renderer == null) continue;
            poseStack.m_85836_();
            // Uses the current position, whereas the game eases it from the previous tick by
            // partialTick.
            poseStack.m_85837_(entity.m_20185_() - cam.f_82479_, entity.m_20186_() - cam.f_82480_, entity.m_20189_() - cam.f_82481_);
            // Every entity gets full brightness, whereas the game passes the light at the entity's
            // position.
            renderer.m_7392_(entity, entity.m_146908_(), partialTick, poseStack, buffers, FULL_BRIGHT);
            poseStack.m_85849_();
        }
    }
}
