/*
 * Registers the F8 capture key mapping from CinematicCaptureKeys on the mod bus, so that
 * CinematicCaptureKeyHandler can poll its clicks each client tick.
 */
package com.example.eternalchase.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Регистрирует F8-клавишу в системе ввода. RegisterKeyMappingsEvent
 * приходит по MOD-шине, не по Forge.
 */
@Mod.EventBusSubscriber(
        modid = "eternalchase",
        value = Dist.CLIENT,
        bus = Mod.EventBusSubscriber.Bus.MOD
)
final class CinematicCaptureKeyRegistrar {

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // The same static KeyMapping instance is registered and later polled, so the two always
        // refer to one binding.
        event.register(CinematicCaptureKeys.CAPTURE);
    }
}
