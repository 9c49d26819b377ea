// Stand-in for Minecraft 1.20.1's ArmorItem (host; see stubs/README.md)
package net.minecraft.world.item;

/** Its durability and defence come from the material, by armour type. */
public class ArmorItem extends Item {
    public enum Type { HELMET, CHESTPLATE, LEGGINGS, BOOTS }

    private final int defense;

    public ArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(properties.m_41503_(material.m_266425_(type)));
        this.defense = material.m_7366_(type);
    }

    public int m_40404_() { return defense; }
}
