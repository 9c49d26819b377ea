/*
 * Supplies fixed tool-tier constants for the cursed crystal sword, with a repair ingredient
 * resolved from the item registry each time it is asked for.
 */
package com.example.eternalchase.item;

import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * The cursed crystal tool tier, repaired with cursed crystals.
 */
public enum CursedCrystalTier implements Tier {
    INSTANCE;

    @Override
    public int m_6609_() { // getUses
        return 2500;
    }

    @Override
    public float m_6624_() { // getSpeed
        return 10.0f;
    }

    @Override
    public float m_6631_() { // getAttackDamageBonus
        return 5.0f;
    }

    @Override
    public int m_6604_() { // getLevel
        return 4;
    }

    @Override
    public int m_6601_() { // getEnchantmentValue
        return 20;
    }

    @Override
    public Ingredient m_6282_() { // getRepairIngredient
        // ModItems.CURSED_CRYSTAL must already be registered, because get() runs on every call.
        return Ingredient.m_43929_(ModItems.CURSED_CRYSTAL.get());
    }
}
