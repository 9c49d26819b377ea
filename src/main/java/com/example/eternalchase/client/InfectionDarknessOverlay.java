package com.example.eternalchase.client;

import com.example.eternalchase.block.ModBlocks;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side darkness near cursed terrain.
 * Counts CURSED_STONE/CURSED_SOIL within a 16-block radius and maps the
 * count to a darkness level with a smoothstep curve.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class InfectionDarknessOverlay {

    private InfectionDarknessOverlay() {}

    // --- Config ---
    private static final int RESCAN_INTERVAL_TICKS = 10;
    private static final int SCAN_RADIUS = 16;
    // Block count at which darkness starts (0 alpha = clear)
    private static final int MIN_BLOCKS_FOR_DARKNESS = 3;
    // Block count at which darkness hits max alpha
    private static final int MAX_BLOCKS_FOR_FULL = 60;
    // Max darkness alpha (0-255).
    private static final int MAX_ALPHA = 160;
    private static final double LERP_SPEED = 0.08;

    // --- State ---
    private static double currentDarkness = 0.0;  // 0.0 = clear, 1.0 = max dark
    private static int lastScanTick = -9999;
    private static int cachedCursedCount = 0;

    // ==================== Overlay render hook ====================

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Pre event) {
        // Only react on the hotbar pass
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null || mc.f_91073_ == null) return;
        // Rescan every RESCAN_INTERVAL_TICKS client ticks (abs: a new player starts its count over)
        if (Math.abs(player.f_19797_ - lastScanTick) >= RESCAN_INTERVAL_TICKS) {
            lastScanTick = player.f_19797_;
            cachedCursedCount = scanCursedBlocks(mc, player);
        }
        // Ease toward the target each frame, then shade the whole screen black
        currentDarkness += (densityToDarkness(cachedCursedCount) - currentDarkness) * LERP_SPEED;
        event.getGuiGraphics().m_280509_(0, 0, event.getWindow().m_85445_(), event.getWindow().m_85446_(),
                (int) (currentDarkness * MAX_ALPHA) << 24);
    }

    // ==================== Block scanning ====================

    private static int scanCursedBlocks(Minecraft mc, Player player) {
        // Scans a 33×33×33 cube centred on the player, 35,937 positions per call. Positions
        // failing the m_46749_ check are skipped. Needs mc.f_91073_ to be non-null.
        BlockPos center = player.m_20183_();
        int count = 0;

        for (int dx = -SCAN_RADIUS; dx <= SCAN_RADIUS; dx++) {
            for (int dy = -SCAN_RADIUS; dy <= SCAN_RADIUS; dy++) {
                for (int dz = -SCAN_RADIUS; dz <= SCAN_RADIUS; dz++) {
                    BlockPos pos = center.m_7918_(dx, dy, dz);
                    if (!mc.f_91073_.m_46749_(pos)) continue;
                    BlockState state = mc.f_91073_.m_8055_(pos);
                    if (state.m_60713_(ModBlocks.CURSED_STONE.get())
                            || state.m_60713_(ModBlocks.CURSED_SOIL.get())) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    // ==================== Math helpers ====================

    private static double densityToDarkness(int count) {
        // Counts up to 3 give no darkness, and 60 or more give full darkness. Example: 17 blocks
        // gives t = 14 / 57 ≈ 0.25, eased down to about 0.15.
        if (count <= MIN_BLOCKS_FOR_DARKNESS) return 0.0;
        // Linear ramp from MIN to MAX, then smoothstep-shaped
        double t = (double)(count - MIN_BLOCKS_FOR_DARKNESS)
                / (MAX_BLOCKS_FOR_FULL - MIN_BLOCKS_FOR_DARKNESS);
        // The clamp caps counts above 60 at t = 1.
        t = Mth.m_14008_(t, 0.0, 1.0);
        // Smoothstep ease-in-out
        return t * t * (3.0 - 2.0 * t);
    }

    /** Resets the cached darkness and scan state. */
    public static void resetClientCache() {
        // Restores the same values the field initialisers set.
        currentDarkness = 0.0;
        lastScanTick = -9999;
        cachedCursedCount = 0;
    }
}
