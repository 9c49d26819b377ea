// Stand-in for Minecraft 1.20.1's EntityRenderer (host; see stubs/README.md)
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/** Renders one kind of entity; the base render draws no model (there is no 3D drawing), it notes what it would draw. */
public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRenderDispatcher f_114476_;
    protected float f_114477_;

    protected EntityRenderer(EntityRendererProvider.Context context) {
        this.f_114476_ = context.dispatcher();
    }

    public abstract ResourceLocation m_5478_(T entity);

    public void m_7392_(T entity, float entityYaw, float partialTicks, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight) {
        // Records the entity; the game's version draws its name tag.
        f_114476_.drawn.add(new EntityRenderDispatcher.Drawn(entity, RenderSystem.getShaderColor()[3], poseStack.current().getScaleX()));
    }

    public float shadowRadius() {
        return f_114477_;
    }
}
