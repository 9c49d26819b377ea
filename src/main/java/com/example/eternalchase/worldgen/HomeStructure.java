/*
 * Decides, chunk by chunk, whether to stamp the eternalchase:home1 template into a ServerLevel,
 * and does the placement. maybePlaceAt runs its checks in order: grid exclusion, the level's saved
 * set of placed chunks from HomeStructureData, the hash filter, the biome at the chunk centre,
 * then a surface scan through StructureUtil.findSurfaceY. Only a placement call that does not
 * throw records the chunk, so any earlier rejection or failure leaves it free to be tried again.
 */
package com.example.eternalchase.worldgen;

import com.example.eternalchase.EternalChaseMod;

import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class HomeStructure {
    public static final ResourceLocation TEMPLATE_ID = new ResourceLocation("eternalchase", "home1");

    private static final Logger LOG = LoggerFactory.getLogger("eternalchase-home-structure");

    private static final Set<String> ELIGIBLE_BIOMES = Set.of(
            "plains",
            "sunflower_plains",
            "forest",
            "flower_forest",
            "birch_forest",
            "old_growth_birch_forest",
            "tall_birch_forest"
    );

    private HomeStructure() {}

    /**
     * True when both coordinates are 17 modulo 100; floorMod keeps negatives in range, so chunk
     * (-83, 117) gives 17 and 17. maybePlaceAt rejects these chunks outright.
     */
    public static boolean isGridAligned(int chunkX, int chunkZ) {
        return Math.floorMod(chunkX, 100) == 17 && Math.floorMod(chunkZ, 100) == 17;
    }

    public static boolean isEligibleBiome(String biomePath) {
        return biomePath != null && ELIGIBLE_BIOMES.contains(biomePath);
    }

    /**
     * A divisor of zero or below rejects every chunk and 1 accepts every chunk; floorMod keeps the
     * remainder non-negative when the XOR of the two products is negative, and the same
     * coordinates always give the same answer.
     */
    public static boolean isPlacementChunk(int chunkX, int chunkZ, int divisor) {
        if (divisor <= 0) return false;
        // Deterministic per-chunk hash; about one chunk in every `divisor` qualifies
        long hash = chunkX * 0x9E3779B97f4A7C15L ^ chunkZ * 0xC2B2AE3D27D4EB4FL;
        return Math.floorMod(hash, (long) divisor) == 0L;
    }

    public static boolean maybePlaceAt(ServerLevel level, int chunkX, int chunkZ) {
        if (isGridAligned(chunkX, chunkZ)) return false;

        // Packed chunk key used both to look up and to record placement in the saved set.
        long chunkKey = ChunkPos.m_45589_(chunkX, chunkZ);
        HomeStructureData data;
        try {
            data = HomeStructureData.get(level);
        } catch (RuntimeException e) {
            LOG.warn("[eternalchase] Skipping home structure placement at chunk ({}, {}) — saved data unavailable: {}",
                    chunkX, chunkZ, e.toString());
            return false;
        }
        if (data.isPlaced(chunkKey)) return false;

        if (!isPlacementChunk(chunkX, chunkZ, EternalChaseMod.HOME_SPAWN_DIVISOR)) return false;

        // The biome is sampled once at the chunk's centre column, so chunkX 3 gives x 56; a
        // missing key yields an empty path, which is not in the eligible set.
        BlockPos samplePos = new BlockPos(chunkX * 16 + 8, level.m_5736_(), chunkZ * 16 + 8);
        String biomePath = level.m_204166_(samplePos)
                .m_203543_()
                .map(key -> key.m_135782_().m_135815_())
                .orElse("");
        if (!isEligibleBiome(biomePath)) return false;

        // A result below the world's floor means no solid column was found.
        int surfaceY = StructureUtil.findSurfaceY(level, chunkX * 16 + 8, chunkZ * 16 + 8);
        if (surfaceY < level.m_141937_()) return false;

        Optional<StructureTemplate> opt;
        try {
            opt = level.m_215082_().m_230407_(TEMPLATE_ID);
        } catch (RuntimeException e) {
            LOG.warn("[eternalchase] TemplateManager.get({}) failed at chunk ({}, {}): {}",
                    TEMPLATE_ID, chunkX, chunkZ, e.toString());
            return false;
        }
        if (opt.isEmpty()) {
            LOG.warn("[eternalchase] Structure template '{}' not found — skipping placement at chunk ({}, {}). "
                    + "Confirm src/main/resources/data/{}/structures/{}.nbt is on the classpath.",
                    TEMPLATE_ID, chunkX, chunkZ,
                    "eternalchase",
                    "home1");
            return false;
        }
        StructureTemplate template = opt.get();

        // The template's origin is the chunk's minimum-x, minimum-z corner, one block below the
        // surface found at the centre column.
        BlockPos anchor = new BlockPos(chunkX * 16, surfaceY - 1, chunkZ * 16);
        try {
            template.m_230328_(level, anchor, anchor, new StructurePlaceSettings(),
                    level.m_213780_(), 2);
        } catch (RuntimeException e) {
            LOG.error("[eternalchase] placeInWorld for {} at chunk ({}, {}) failed: {}",
                    TEMPLATE_ID, chunkX, chunkZ, e.toString());
            return false;
        }
        // Recorded only after placement succeeded, so a later call for this chunk returns false at
        // the isPlaced check.
        data.markPlaced(chunkKey);

        LOG.info("[eternalchase] Placed home structure at chunk ({}, {}) in biome '{}' (surfaceY={}).",
                chunkX, chunkZ, biomePath, surfaceY);
        return true;
    }
}
