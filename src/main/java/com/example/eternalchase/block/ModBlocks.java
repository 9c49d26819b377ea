/*
 * Holds the deferred block register for the eternalchase namespace and the registry objects for
 * both cursed blocks, built from each class's REGISTRY_NAME and constructor. The objects only
 * resolve after register(bus) has attached the register to the bus and registration has run.
 */
package com.example.eternalchase.block;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "eternalchase");

    public static final RegistryObject<Block> CURSED_SOIL =
            BLOCKS.register(CursedSoilBlock.REGISTRY_NAME, CursedSoilBlock::new);

    public static final RegistryObject<Block> CURSED_STONE =
            BLOCKS.register(CursedStoneBlock.REGISTRY_NAME, CursedStoneBlock::new);

    /**
     * Private so the class only serves its static members.
     */
    private ModBlocks() {}

    /** Registrerer blokkene på den gitte event-bussen. */
    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
    }
}
