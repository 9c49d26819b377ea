/*
 * Draws the Boss as a humanoid player model with the Radker texture at twice normal size, with six
 * model parts hidden once at construction. The scale is pushed onto the pose stack around the
 * normal mob render and popped right after.
 */
package com.example.eternalchase.client;

import com.example.eternalchase.entity.BossEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Boss rendres med PlayerModel og Radker-teksturen, men skalert 2x.
 */
public class BossRenderer extends MobRenderer<BossEntity, PlayerModel<BossEntity>> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("eternalchase", "textures/entity/radker.png");

    private static final float BOSS_SCALE = 2.0f;

    public BossRenderer(EntityRendererProvider.Context context) {
        // The false argument picks the non-slim arm variant, and 1.2 is the shadow radius.
        super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false), 1.2f);
        // Skjuler utvalgte model-parts
        PlayerModel<BossEntity> m = m_7200_();
        // Parts are hidden on the single model instance this renderer owns, so the change applies
        // to every Boss it draws.
        m.f_103378_.f_104207_ = false;
        m.f_103374_.f_104207_ = false;
        m.f_103375_.f_104207_ = false;
        m.f_103376_.f_104207_ = false;
        m.f_103377_.f_104207_ = false;
        m.f_102809_.f_104207_ = false;
    }

    @Override
    public ResourceLocation m_5478_(BossEntity entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(BossEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Push and pop must pair so the 2x scale reaches only this entity and nothing rendered
        // after it.
        poseStack.m_85836_();
        poseStack.m_85841_(BOSS_SCALE, BOSS_SCALE, BOSS_SCALE);
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
        poseStack.m_85849_();
    }
}
