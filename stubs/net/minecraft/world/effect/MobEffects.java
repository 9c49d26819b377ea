// Stand-in for Minecraft 1.20.1's MobEffects (host; see stubs/README.md)
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class MobEffects {
    /**
     * Each effect here has no category, colour or attribute modifiers, so none of them changes any
     * stat, unlike Minecraft's effects.
     */
    public static final MobEffect f_19596_ = reg("speed");
    public static final MobEffect f_19597_ = reg("slowness");
    public static final MobEffect f_19598_ = reg("haste");
    public static final MobEffect f_19599_ = reg("mining_fatigue");
    public static final MobEffect f_19600_ = reg("strength");
    public static final MobEffect f_19603_ = reg("jump_boost");
    public static final MobEffect f_19604_ = reg("nausea");
    public static final MobEffect f_19605_ = reg("regeneration");
    public static final MobEffect f_19610_ = reg("blindness");
    public static final MobEffect f_19611_ = reg("night_vision");
    public static final MobEffect f_19612_ = reg("hunger");
    public static final MobEffect f_19613_ = reg("weakness");
    public static final MobEffect f_19614_ = reg("poison");
    public static final MobEffect f_19615_ = reg("wither");
    public static final MobEffect f_19620_ = reg("levitation");
    public static final MobEffect f_216964_ = reg("darkness");

    private MobEffects() {}

    private static MobEffect reg(String id) {
        return BuiltInRegistries.f_256974_.register(new ResourceLocation("minecraft", id), new MobEffect());
    }
}
