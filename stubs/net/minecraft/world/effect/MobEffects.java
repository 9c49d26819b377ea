// Stand-in for Minecraft 1.20.1's MobEffects (host; see stubs/README.md)
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class MobEffects {
    public static final MobEffect f_19596_ = reg("speed", true);
    public static final MobEffect f_19597_ = reg("slowness", false);
    public static final MobEffect f_19598_ = reg("haste", true);
    public static final MobEffect f_19599_ = reg("mining_fatigue", false);
    public static final MobEffect f_19600_ = reg("strength", true);
    public static final MobEffect f_19603_ = reg("jump_boost", true);
    public static final MobEffect f_19604_ = reg("nausea", false);
    public static final MobEffect f_19605_ = reg("regeneration", true);
    public static final MobEffect f_19610_ = reg("blindness", false);
    public static final MobEffect f_19611_ = reg("night_vision", true);
    public static final MobEffect f_19612_ = reg("hunger", false);
    public static final MobEffect f_19613_ = reg("weakness", false);
    public static final MobEffect f_19614_ = reg("poison", false);
    public static final MobEffect f_19615_ = reg("wither", false);
    public static final MobEffect f_19620_ = reg("levitation", false);
    public static final MobEffect f_216964_ = reg("darkness", false);

    private MobEffects() {}

    private static MobEffect reg(String id, boolean beneficial) {
        return BuiltInRegistries.f_256974_.register(new ResourceLocation("minecraft", id), new MobEffect(beneficial));
    }
}
