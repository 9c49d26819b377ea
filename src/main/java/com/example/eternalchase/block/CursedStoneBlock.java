/*
 * Defines a block that copies another block's properties, then sets strength values 1.5 and 6.0,
 * its own sound type and one extra property flag; ModBlocks registers it under REGISTRY_NAME.
 */
package com.example.eternalchase.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class CursedStoneBlock extends Block {
    public static final String REGISTRY_NAME = "cursed_stone";

    public CursedStoneBlock() {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_)
                .m_60913_(1.5f, 6.0f)
                .m_60918_(SoundType.f_56742_)
                .m_60999_());
    }
}
