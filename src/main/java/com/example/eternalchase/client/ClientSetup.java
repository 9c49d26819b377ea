/*
 * On the client-only mod bus, binds three entity types to their renderer constructors and
 * registers the chat-history key mapping.
 */
package com.example.eternalchase.client;

import com.example.eternalchase.entity.ModEntityTypes;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "eternalchase", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each method reference is called with the renderer provider context when the game builds
        // that entity type's renderer.
        event.registerEntityRenderer(ModEntityTypes.RADKER.get(), RadkerRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.BOSS.get(), BossRenderer::new);
        event.registerEntityRenderer(ModEntityTypes.BULLET.get(), BulletRenderer::new);
    }

    // Registers the chat history key mapping.
    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // ChatLogClient.onClientTick polls clicks on this mapping to open or close the chat
        // history screen.
        event.register(ChatLogClient.OPEN_HISTORY);
    }
}
