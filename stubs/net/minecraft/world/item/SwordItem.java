// Stand-in for Minecraft 1.20.1's SwordItem (host; see stubs/README.md)
package net.minecraft.world.item;

/** Its durability and damage (the modifier plus the tier's bonus) come from the tier. */
public class SwordItem extends Item {
    private final float attackDamage;

    /**
     * The attack speed is ignored, unlike vanilla.
     */
    public SwordItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Properties properties) {
        super(properties.m_41503_(tier.m_6609_()));
        this.attackDamage = attackDamageModifier + tier.m_6631_();
    }

    @Override public float getAttackDamageBonus() { return attackDamage; }
}
