// Stand-in for Minecraft 1.20.1's DamageSources (host; see stubs/README.md)
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource("mob", mob, mob); }
    public DamageSource m_269075_(Player player) { return new DamageSource("player", player, player); }
    public DamageSource m_269104_(Entity projectile, Entity owner) { return new DamageSource("thrown", projectile, owner); }
    public DamageSource generic() { return new DamageSource("generic", null, null); }
    public DamageSource kill() { return new DamageSource("kill", null, null); }
}
