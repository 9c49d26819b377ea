/*
 * Spawns a boss when used on a block. A new BossEntity is placed centred in the position above the
 * clicked block and turned toward the player, then added to the level. Afterwards one item is
 * taken unless f_35937_ is set, a low sound plays, and the player gets a message.
 */
package com.example.eternalchase.item;

import com.example.eternalchase.entity.BossEntity;
import com.example.eternalchase.entity.ModEntityTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * Right-clicking a block with this item spawns a {@link BossEntity} on top
 * of it, facing the player, and consumes one item from the stack unless the
 * player is in creative mode.
 */
public class SummoningSphereItem extends Item {

    public SummoningSphereItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) { // useOn
        Level level = context.m_43725_();
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }

        ServerLevel sl = (ServerLevel) level;
        Player player = context.m_43723_();
        if (player == null) {
            return InteractionResult.PASS;
        }
        BlockPos pos = context.m_8083_().m_7494_();

        BossEntity boss = ModEntityTypes.BOSS.get().m_20615_(sl);
        if (boss == null) {
            return InteractionResult.FAIL;
        }
        boss.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        if (player != null) {
            double dx = player.m_20185_() - (pos.m_123341_() + 0.5);
            double dz = player.m_20189_() - (pos.m_123343_() + 0.5);
            // atan2 gives the player's angle from the boss in the x-z plane, and subtracting 90
            // turns it into a yaw; for example, a player straight along +z (dx 0, dz 5) gives
            // atan2 of 90°, so the yaw is 0.
            boss.m_146922_((float) Math.toDegrees(Math.atan2(dz, dx)) - 90f);
            boss.m_5616_(boss.m_146908_());
        }
        sl.m_7967_(boss);

        if (!player.m_150110_().f_35937_) {
            context.m_43722_().m_41774_(1);
        }

        // Low-pitched sound as the boss appears.
        sl.m_5594_(null, pos, SoundEvents.f_11860_, SoundSource.HOSTILE, 1.0f, 0.5f);
        // Passes false, where the hurt handler passes true for its action-bar text, so this
        // message goes to chat.
        player.m_5661_(Component.m_237113_("§4§l§oПовелитель Радкеров пробуждается..."), false);

        return InteractionResult.CONSUME;
    }
}
