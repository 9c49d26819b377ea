package com.example.eternalchase.event;

import com.example.eternalchase.config.ModConfig;
import com.example.eternalchase.network.NetworkHandler;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handlers for mining speed (both sides) and player damage (server side). Each handler logs
 * only its first failure; later failures are skipped silently.
 */
public class BlockBreakHandler {

    /**
     * Shared by both handlers; each handler keeps its own once-only failure flag.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(BlockBreakHandler.class);

    public BlockBreakHandler() {
        // Registers on the Forge bus when constructed, so building a second instance would run
        // each handler twice per event.
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * Scales the block breaking speed by a configured multiplier. The tier is
     * chosen by comparing the original speed against the configured thresholds,
     * from the highest tier down; speeds below every threshold use tier 4.
     */
    @SubscribeEvent
    public void onBreakSpeed(PlayerEvent.BreakSpeed ev) {
        try {
            // Both sides scale the speed, so the client mines at the speed the server checks.
            BlockState state = ev.getState();
            // Air blocks are left untouched
            if (state.m_60795_()) return;
            float original = ev.getOriginalSpeed();
            // A zero or negative speed means the block can't be mined now; leaving it alone also
            // avoids scaling a non-positive value.
            if (original <= 0.0f) return;
            final float mult;
            // The thresholds are checked highest first, so they must be configured in descending
            // order; otherwise a lower tier can never be reached. Example: an original speed of
            // 4.0 with a multiplier of 0.5 becomes 2.0.
            if (original >= ModConfig.MINING_THRESH_TIER1.get().floatValue()) {
                mult = ModConfig.MINING_MULT_TIER1.get().floatValue();
            } else if (original >= ModConfig.MINING_THRESH_TIER2.get().floatValue()) {
                mult = ModConfig.MINING_MULT_TIER2.get().floatValue();
            } else if (original >= ModConfig.MINING_THRESH_TIER3.get().floatValue()) {
                mult = ModConfig.MINING_MULT_TIER3.get().floatValue();
            } else {
                mult = ModConfig.MINING_MULT_TIER4.get().floatValue();
            }
            ev.setNewSpeed(original * mult);
        } catch (Throwable t) {
            // The flag is static and never reset, so only the first failure since class load is
            // logged.
            if (!loggedBreakSpeedFail) {
                loggedBreakSpeedFail = true;
                LOGGER.warn("[eternalchase] onBreakSpeed threw; future failures will be silently skipped. Cause:", t);
            }
        }
    }
    private static boolean loggedBreakSpeedFail = false;


    /**
     * When a player is damaged, send a custom action bar message visible only
     * to that player and tell the client to reset its mining state.
     */
    @SubscribeEvent
    public void onPlayerHurt(LivingHurtEvent ev) {
        try {
            // Only server players have a connection to send packets to.
            if (!(ev.getEntity() instanceof ServerPlayer sp)) return;
            // Skip players without a network connection
            if (sp.f_8941_ == null) return;
            // Passing true shows the message on the action bar rather than in chat.
            sp.m_5661_(Component.m_237113_("§4§l§oУдар сбил твой ритм..."), true);
            // The client's mining state is reset on every hit, even when damage is later cancelled
            // or reduced to zero.
            NetworkHandler.sendResetMiningTo(sp);
        } catch (Throwable t) {
            if (!loggedPlayerHurtFail) {
                loggedPlayerHurtFail = true;
                LOGGER.warn("[eternalchase] onPlayerHurt threw; future failures will be silently skipped. Cause:", t);
            }
        }
    }
    private static boolean loggedPlayerHurtFail = false;
}
