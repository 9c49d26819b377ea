/*
 * Defines a block that copies another block's properties, then sets strength 0.5 and its own sound
 * type; ModBlocks registers it under REGISTRY_NAME.
 */
package com.example.eternalchase.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class CursedSoilBlock extends Block {
    public static final String REGISTRY_NAME = "cursed_soil";

    public CursedSoilBlock() {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50493_)
                .m_60978_(0.5f)
                .m_60918_(SoundType.f_56739_));
    }
}
