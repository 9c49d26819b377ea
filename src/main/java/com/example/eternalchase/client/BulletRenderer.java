/*
 * Renders bullet entities as nothing and with no shadow, so they exist in the world but are not
 * seen.
 */
package com.example.eternalchase.client;

import com.example.eternalchase.entity.BulletEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/** Suppress bullet rendering (invisible entity). */
public class BulletRenderer extends EntityRenderer<BulletEntity> {
    private static final ResourceLocation DUMMY_TEX =
            new ResourceLocation("minecraft", "textures/misc/white.png");

    public BulletRenderer(EntityRendererProvider.Context context) {
        super(context);
        // A zero radius removes the ground shadow the base renderer would draw.
        this.f_114477_ = 0.0f;  // shadowRadius
    }

    @Override
    public ResourceLocation m_5478_(BulletEntity entity) {
        // The base renderer needs some location, but the empty render method below never uses it.
        return DUMMY_TEX;
    }

    @Override
    public void m_7392_(BulletEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // no-op
    }
}
