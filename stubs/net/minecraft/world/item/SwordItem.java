// Stand-in for Minecraft 1.20.1's SwordItem (host; see stubs/README.md)
package net.minecraft.world.item;

public class SwordItem extends Item {
    private final Tier tier;
    private final float attackDamage;
    private final float attackSpeed;

    public SwordItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Properties properties) {
        super(properties.m_41503_(tier.m_6609_()));
        this.tier = tier;
        this.attackDamage = attackDamageModifier + tier.m_6631_();
        this.attackSpeed = attackSpeedModifier;
    }
    public float attackSpeed() { return attackSpeed; }
    @Override public float getAttackDamageBonus() { return attackDamage; }
}
