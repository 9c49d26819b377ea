/*
 * Declares the mod's single creative tab through a deferred register and lists the mod items it
 * shows. The register is keyed to the vanilla creative tab registry and must be attached to an
 * event bus with register before the tab exists. The item lookups sit inside suppliers, so they
 * run only when the tab's icon or contents are built, after item registration.
 */
package com.example.eternalchase.item;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {

    /**
     * Names the target registry by its vanilla key instead of a registry constant, so the
     * namespace has to stay minecraft.
     */
    private static final ResourceLocation CREATIVE_TAB_REGISTRY =
            new ResourceLocation("minecraft", "creative_mode_tab");

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(CREATIVE_TAB_REGISTRY, "eternalchase");

    /**
     * The order of the output calls in the display-items lambda sets the order of items in the
     * tab, so reordering the calls reorders the tab.
     */
    public static final RegistryObject<CreativeModeTab> MOD_TAB =
            CREATIVE_MODE_TABS.register("eternalchase_tab", () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237113_("Eternal Chase"))
                    .m_257737_(() -> new ItemStack(ModItems.RADKER_SPAWN_EGG.get()))
                    .m_257501_((params, output) -> {
                        // Eggs
                        output.m_246326_(ModItems.RADKER_SPAWN_EGG.get());
                        // Materials
                        output.m_246326_(ModItems.RADKER_SHARD.get());
                        // Bosses
                        output.m_246326_(ModItems.SUMMONING_SPHERE.get());
                        // Crystal materials
                        output.m_246326_(ModItems.CURSED_CRYSTAL.get());
                        // Cursed Crystal tools and armor
                        output.m_246326_(ModItems.CURSED_SWORD.get());
                        // Armor is listed from head to feet.
                        output.m_246326_(ModItems.CURSED_HELMET.get());
                        output.m_246326_(ModItems.CURSED_CHESTPLATE.get());
                        output.m_246326_(ModItems.CURSED_LEGGINGS.get());
                        output.m_246326_(ModItems.CURSED_BOOTS.get());
                        // Blocks
                        output.m_246326_(ModItems.CURSED_SOIL.get());
                        output.m_246326_(ModItems.CURSED_STONE.get());
                        // Weapons
                        output.m_246326_(ModItems.GUN.get());
                    })
                    .m_257652_());

    private ModCreativeTabs() {
    }

    public static void register(IEventBus bus) {
        // Must be given the bus that fires registry events before MOD_TAB.get() is called.
        CREATIVE_MODE_TABS.register(bus);
    }
}
