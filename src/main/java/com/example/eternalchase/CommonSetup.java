/*
 * Gives the mod's two living entity types their attribute sets when Forge's mod bus fires the
 * attribute creation event, turning each entity class's createAttributes builder into the finished
 * set the event stores.
 */
package com.example.eternalchase;

import com.example.eternalchase.entity.BossEntity;
import com.example.eternalchase.entity.ModEntityTypes;
import com.example.eternalchase.entity.RadkerEntity;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Vi registrerer custom entity attributes via EntityAttributeCreationEvent.
 */
@Mod.EventBusSubscriber(modid = "eternalchase", bus = Mod.EventBusSubscriber.Bus.MOD)
public class CommonSetup {

    @SubscribeEvent
    public static void onEntityAttributeCreation(EntityAttributeCreationEvent event) {
        // Each put pairs a type, fetched from its registry object, with its built attributes, so
        // the entity types must already be registered when this event fires.
        event.put(ModEntityTypes.RADKER.get(), RadkerEntity.createAttributes().m_22265_());
        event.put(ModEntityTypes.BOSS.get(), BossEntity.createAttributes().m_22265_());
    }
}
