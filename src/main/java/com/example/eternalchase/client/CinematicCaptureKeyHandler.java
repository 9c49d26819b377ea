package com.example.eternalchase.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Ловит нажатие F8 и делает скриншот через vanilla Screenshot API.
 * Сообщение о сохранении выводится в чат с префиксом [VHS].
 * <p>Файлы сохраняются в стандартную папку скринов Minecraft
 * ({@code mc.gameDirectory/screenshots}).</p>
 */
@Mod.EventBusSubscriber(
        modid = "eternalchase",
        value = Dist.CLIENT,
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
final class CinematicCaptureKeyHandler {

    /**
     * At most one capture per tick, since the click is consumed once and not looped.
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        // consumeClick() вернёт true один раз за нажатие и сбрасывает флаг.
        if (!CinematicCaptureKeys.CAPTURE.m_90859_()) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        // The press is already consumed by this point, so a press without a loaded world is lost.
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            return;
        }

        // Queued on the client executor; the save result is shown in chat with the [VHS] prefix.
        mc.execute(() -> Screenshot.m_92289_(
                mc.f_91069_,
                mc.m_91385_(),
                msg -> mc.f_91065_.m_93076_().m_93785_(
                        Component.m_237113_("§5§o[VHS] ").m_7220_(msg)
                )
        ));
    }
}
