// Stand-in for Minecraft 1.20.1's DamageSource (host; see stubs/README.md)
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String type;
    private final Entity direct;
    private final Entity causing;

    public DamageSource(String type, Entity direct, Entity causing) {
        this.type = type;
        this.direct = direct;
        this.causing = causing;
    }
    public Entity m_7639_() { return causing; }
    /**
     * Only the "kill" type bypasses here, whereas Minecraft decides this from damage type tags.
     */
    public boolean bypassesInvulnerability() { return type.equals("kill"); }
    public boolean bypassesArmor() { return type.equals("kill"); }
}
