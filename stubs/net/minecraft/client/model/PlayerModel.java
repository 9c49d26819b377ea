// Stand-in for Minecraft 1.20.1's PlayerModel (host; see stubs/README.md)
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

/** The player-shaped model; the public fields are its six outer-layer parts. */
public class PlayerModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart f_102809_;
    public final ModelPart f_103374_;
    public final ModelPart f_103375_;
    public final ModelPart f_103376_;
    public final ModelPart f_103377_;
    public final ModelPart f_103378_;
    public final boolean slim;

    public PlayerModel(ModelPart root, boolean slim) {
        this.f_102809_ = root.getChild("hat");
        this.f_103374_ = root.getChild("left_sleeve");
        this.f_103375_ = root.getChild("right_sleeve");
        this.f_103376_ = root.getChild("left_pants");
        this.f_103377_ = root.getChild("right_pants");
        this.f_103378_ = root.getChild("jacket");
        this.slim = slim;
    }
}
