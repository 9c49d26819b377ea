/*
 * Persists, per level, the set of chunk keys where the home structure has been placed, stored as
 * one long array under chunks. get returns the instance kept in the level's data storage under
 * DATA_KEY, load rebuilds the set from that array, and m_7176_ writes it back.
 */
package com.example.eternalchase.worldgen;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

public final class HomeStructureData extends SavedData {
    private static final String DATA_KEY = "eternalchase_home_structures";
    private static final String TAG_CHUNKS = "chunks";

    private final Set<Long> placed = new HashSet<>();

    public static HomeStructureData load(CompoundTag nbt) {
        HomeStructureData data = new HomeStructureData();
        // Repeated keys in the stored array collapse to one entry.
        for (long chunkKey : nbt.m_128467_(TAG_CHUNKS)) {
            data.placed.add(chunkKey);
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag nbt) {
        nbt.m_128388_(TAG_CHUNKS, placed.stream().mapToLong(Long::longValue).toArray());
        return nbt;
    }

    public boolean isPlaced(long chunkPos) {
        return placed.contains(chunkPos);
    }

    /**
     * The HashSet ignores a repeated key, but m_77762_ is still called each time.
     */
    public void markPlaced(long chunkPos) {
        placed.add(chunkPos);
        m_77762_();
    }

    public static HomeStructureData get(ServerLevel level) {
        DimensionDataStorage storage = level.m_8895_();
        return storage.m_164861_(
                HomeStructureData::load,
                HomeStructureData::new,
                DATA_KEY
        );
    }
}
