// Stand-in for Minecraft 1.20.1's ArmorItem (host; see stubs/README.md)
package net.minecraft.world.item;

public class ArmorItem extends Item {
    public enum Type { HELMET, CHESTPLATE, LEGGINGS, BOOTS }

    private final ArmorMaterial material;
    private final Type type;
    private final int defense;
    private final float toughness;

    public ArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(properties.m_41503_(material.m_266425_(type)));
        this.material = material;
        this.type = type;
        this.defense = material.m_7366_(type);
        this.toughness = material.m_6651_();
    }
    public int m_40404_() { return defense; }
}
