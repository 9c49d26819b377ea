// Stand-in for Minecraft 1.20.1's StructureTemplate (host; see stubs/README.md)
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.nbt.BinaryTagTypes;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/** A structure file's palette and blocks, placed block by block. */
public class StructureTemplate {
    private record PlacedBlock(BlockPos offset, BlockState state) {}

    private final List<BlockState> palette = new ArrayList<>();
    private final List<PlacedBlock> blocks = new ArrayList<>();

    public StructureTemplate(CompoundBinaryTag nbt) {
        ListBinaryTag pal = nbt.getList("palette", BinaryTagTypes.COMPOUND);
        for (int i = 0; i < pal.size(); i++) {
            CompoundBinaryTag entry = pal.getCompound(i);
            Block block = BuiltInRegistries.BLOCK.m_6612_(new ResourceLocation(entry.getString("Name"))).orElse(Blocks.f_50016_);
            BlockState state = block.m_49966_();
            CompoundBinaryTag props = entry.getCompound("Properties");
            for (String key : props.keySet()) {
                // Only boolean properties the state already has are kept; Minecraft reads every
                // property type.
                if (state.values().containsKey(key)) state = state.m_61124_(new BooleanProperty(key), props.getString(key).equals("true"));
            }
            palette.add(state);
        }
        ListBinaryTag list = nbt.getList("blocks", BinaryTagTypes.COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundBinaryTag b = list.getCompound(i);
            ListBinaryTag pos = b.getList("pos", BinaryTagTypes.INT);
            blocks.add(new PlacedBlock(new BlockPos(pos.getInt(0), pos.getInt(1), pos.getInt(2)), palette.get(b.getInt("state"))));
        }
    }

    /**
     * Pivot, settings and random are ignored, so nothing is rotated, mirrored or processed and no
     * entities are placed, unlike Minecraft.
     */
    public boolean m_230328_(ServerLevel level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings, RandomSource random, int flags) {
        if (palette.isEmpty()) return false;
        for (PlacedBlock b : blocks) {
            level.m_7731_(pos.m_7918_(b.offset().m_123341_(), b.offset().m_123342_(), b.offset().m_123343_()), b.state(), flags);
        }
        return true;
    }
}
