/*
 * Supplies fixed stats for one armor material: durability and defense per piece come from two
 * arrays indexed by the piece type's ordinal, and the other values are shared constants. The
 * repair ingredient is looked up from the item registry only when it is asked for.
 */
package com.example.eternalchase.item;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * The cursed crystal armor material, repaired with cursed crystals.
 */
public enum CursedCrystalArmorMaterial implements ArmorMaterial {
    INSTANCE;

    /**
     * Holds one entry per ArmorItem.Type constant, in the enum's declaration order, and
     * DEFENSE_PER_TYPE follows the same order; an ordinal of 2 reads 650 here and 6 there, and a
     * type with no entry throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] DURABILITY_PER_TYPE = new int[]{500, 600, 650, 600};
    private static final int[] DEFENSE_PER_TYPE = new int[]{4, 7, 6, 4};
    private static final int ENCHANTABILITY = 20;
    private static final float TOUGHNESS = 3.5f;
    private static final float KNOCKBACK_RESISTANCE = 0.2f;
    private static final String NAME = "cursed_crystal";

    @Override
    public int m_266425_(ArmorItem.Type type) { // getDurabilityForType
        return DURABILITY_PER_TYPE[type.ordinal()];
    }

    @Override
    public int m_7366_(ArmorItem.Type type) { // getDefenseForType
        return DEFENSE_PER_TYPE[type.ordinal()];
    }

    @Override
    public int m_6646_() { // getEnchantmentValue
        return ENCHANTABILITY;
    }

    @Override
    public SoundEvent m_7344_() { // getEquipSound
        return SoundEvents.f_11673_;
    }

    @Override
    public Ingredient m_6230_() { // getRepairIngredient
        // Here get() runs on each call rather than in a field initializer, so the item only has to
        // be registered by the time the game asks.
        return Ingredient.m_43929_(ModItems.CURSED_CRYSTAL.get());
    }

    @Override
    public String m_6082_() { // getName
        return "eternalchase:" + NAME;
    }

    @Override
    public float m_6651_() { // getToughness
        return TOUGHNESS;
    }

    @Override
    public float m_6649_() { // getKnockbackResistance
        return KNOCKBACK_RESISTANCE;
    }
}
