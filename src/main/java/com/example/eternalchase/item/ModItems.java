/*
 * Declares the mod's items as deferred registry entries, and each supplier runs only when the item
 * registry event fires, after register has attached ITEMS to a bus. The sword and armor take their
 * stats from the cursed crystal tier and armor material, the block items wrap blocks from
 * ModBlocks, and the spawn egg points at the Radker entity type.
 */
package com.example.eternalchase.item;

import com.example.eternalchase.block.ModBlocks;
import com.example.eternalchase.entity.ModEntityTypes;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "eternalchase");

    /**
     * Passes the RegistryObject itself, not its value, so the entity type can be resolved after
     * item registration; the two hex ints are the egg's two colours.
     */
    public static final RegistryObject<Item> RADKER_SPAWN_EGG = ITEMS.register("radker_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntityTypes.RADKER, 0x2D1B33, 0x8B1A4D, new Item.Properties()));

    public static final RegistryObject<Item> RADKER_SHARD = ITEMS.register("radker_shard",
            () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> SUMMONING_SPHERE = ITEMS.register("summoning_sphere",
            () -> new SummoningSphereItem(new Item.Properties()));

    public static final RegistryObject<Item> CURSED_CRYSTAL = ITEMS.register("cursed_crystal",
            () -> new Item(new Item.Properties()));

    /**
     * Attack damage adds the modifier 6 to the tier bonus 5.0 for a total of 11, and -2.3 is added
     * to the player's base attack speed of 4, giving 1.7.
     */
    public static final RegistryObject<Item> CURSED_SWORD = ITEMS.register("cursed_sword",
            () -> new SwordItem(CursedCrystalTier.INSTANCE, 6, -2.3f, new Item.Properties()));
    public static final RegistryObject<Item> CURSED_HELMET = ITEMS.register("cursed_helmet",
            () -> new ArmorItem(CursedCrystalArmorMaterial.INSTANCE, ArmorItem.Type.HELMET, new Item.Properties()));
    public static final RegistryObject<Item> CURSED_CHESTPLATE = ITEMS.register("cursed_chestplate",
            () -> new ArmorItem(CursedCrystalArmorMaterial.INSTANCE, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    public static final RegistryObject<Item> CURSED_LEGGINGS = ITEMS.register("cursed_leggings",
            () -> new ArmorItem(CursedCrystalArmorMaterial.INSTANCE, ArmorItem.Type.LEGGINGS, new Item.Properties()));
    public static final RegistryObject<Item> CURSED_BOOTS = ITEMS.register("cursed_boots",
            () -> new ArmorItem(CursedCrystalArmorMaterial.INSTANCE, ArmorItem.Type.BOOTS, new Item.Properties()));

    public static final RegistryObject<Item> GUN = ITEMS.register("gun",
            () -> new GunItem(new Item.Properties().m_41487_(1)));

    /**
     * ModBlocks.CURSED_SOIL.get() runs inside the supplier, at item registration, which Forge
     * performs after block registration, so the block already exists.
     */
    public static final RegistryObject<Item> CURSED_SOIL = ITEMS.register("cursed_soil",
            () -> new BlockItem(ModBlocks.CURSED_SOIL.get(), new Item.Properties()));
    public static final RegistryObject<Item> CURSED_STONE = ITEMS.register("cursed_stone",
            () -> new BlockItem(ModBlocks.CURSED_STONE.get(), new Item.Properties()));

    private ModItems() {
    }

    /**
     * Until this attaches ITEMS to the mod event bus, get() on any entry here fails.
     */
    public static void register(IEventBus bus) {
        ITEMS.register(bus);
    }
}
