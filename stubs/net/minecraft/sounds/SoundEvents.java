// Stand-in for Minecraft 1.20.1's SoundEvents (host; see stubs/README.md)
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    /**
     * None of these sound events is put in a registry, unlike Minecraft, which registers each one.
     */
    public static final SoundEvent f_215769_ = new SoundEvent(new ResourceLocation("minecraft", "entity.warden.roar"));
    public static final SoundEvent f_215781_ = new SoundEvent(new ResourceLocation("minecraft", "entity.warden.emerge"));
    public static final SoundEvent f_215771_ = new SoundEvent(new ResourceLocation("minecraft", "entity.warden.sonic_boom"));
    public static final SoundEvent f_215775_ = new SoundEvent(new ResourceLocation("minecraft", "entity.warden.agitated"));
    public static final SoundEvent f_215762_ = new SoundEvent(new ResourceLocation("minecraft", "entity.warden.heartbeat"));
    public static final SoundEvent f_11852_ = new SoundEvent(new ResourceLocation("minecraft", "entity.enderman.teleport"));
    public static final Holder.Reference<SoundEvent> f_11689_ = new Holder.Reference<>(ResourceKey.create(
            new ResourceLocation("minecraft", "sound_event"), new ResourceLocation("minecraft", "ambient.cave")),
            new SoundEvent(new ResourceLocation("minecraft", "ambient.cave")));
    public static final SoundEvent f_144243_ = new SoundEvent(new ResourceLocation("minecraft", "block.amethyst_block.chime"));
    public static final SoundEvent f_11673_ = new SoundEvent(new ResourceLocation("minecraft", "item.armor.equip_diamond"));
    public static final SoundEvent f_11860_ = new SoundEvent(new ResourceLocation("minecraft", "entity.wither.spawn"));

    private SoundEvents() {}
}
