/*
 * Draws Radker entities with a player-shaped model and a fixed texture, and hides six model parts
 * once at construction. Entities close to the camera fade out: alpha rises linearly with camera
 * distance, from a floor of 0.2 to full opacity at 32 blocks. Blending and the shader colour are
 * set around the superclass draw and restored afterwards.
 */
package com.example.eternalchase.client;

import com.example.eternalchase.entity.RadkerEntity;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * Radker renderer — vanilla PlayerModel with its outer layer parts hidden,
 * rendered with the Radker texture and a distance-based fade.
 */
public class RadkerRenderer extends MobRenderer<RadkerEntity, PlayerModel<RadkerEntity>> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("eternalchase", "textures/entity/radker.png");

    public RadkerRenderer(EntityRendererProvider.Context context) {
        // The final argument, 0.5f, is the shadow radius passed to MobRenderer.
        super(
                context,
                new PlayerModel<>(
                        context.m_174023_(ModelLayers.f_171162_),
                        false
                ),
                0.5f
        );
        PlayerModel<RadkerEntity> model = this.m_7200_();
        // These visibility flags are set on the model instance once and then hold for every Radker
        // drawn by this renderer.
        model.f_103378_.f_104207_ = false;
        model.f_103374_.f_104207_ = false;
        model.f_103375_.f_104207_ = false;
        model.f_103376_.f_104207_ = false;
        model.f_103377_.f_104207_ = false;
        model.f_102809_.f_104207_ = false;
    }

    @Override
    public ResourceLocation m_5478_(RadkerEntity entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(RadkerEntity entity, float entityYaw, float partialTicks,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // ── Distance fade ──
        Vec3 cam = this.f_114476_.f_114358_.m_90583_();
        // The entity call returns a squared distance, so the square root gives the distance in
        // blocks.
        double distance = Math.sqrt(entity.m_20275_(cam.f_82479_, cam.f_82480_, cam.f_82481_));
        // For example, 8 blocks gives 0.25, 4 blocks gives 0.125, which is clamped up to 0.2, and
        // 40 blocks clamps to 1.0.
        float alpha = (float) Mth.m_14008_(distance / 32.0, 0.20, 1.0);

        // Entities at full opacity skip the blend and colour changes entirely.
        if (alpha < 1.0f) {
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.setShaderColor(1f, 1f, 1f, alpha);
            super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
            // Colour and blend are reset to opaque white so that later draws are not tinted or
            // made transparent.
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
            RenderSystem.disableBlend();
        } else {
            super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
        }
    }
}
