/*
 * Fires one bullet per use: it spawns a BulletEntity owned by the player just ahead of the view,
 * launches it along the look vector, then puts this item on cooldown. When f_46443_ is set, or the
 * cooldown from m_41519_ is still running, it returns early without spawning.
 */
package com.example.eternalchase.item;

import com.example.eternalchase.entity.BulletEntity;
import com.example.eternalchase.entity.ModEntityTypes;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The gun item that fires bullets with a 2 second cooldown.
 */
public class GunItem extends Item {

    /**
     * 40 ticks at Minecraft's 20 ticks per second gives the two seconds in the class note.
     */
    private static final int COOLDOWN_TICKS = 40;
    private static final float BULLET_SPEED = 0.8f;
    private static final float BULLET_INACCURACY = 0.05f;

    public GunItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { // use
        ItemStack stack = player.m_21120_(hand);

        if (level.f_46443_) {
            return InteractionResultHolder.m_19090_(stack);
        }

        if (player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19098_(stack);
        }

        BulletEntity bullet = new BulletEntity(ModEntityTypes.BULLET.get(), level);
        bullet.m_5602_(player);

        Vec3 look = player.m_20154_();
        // The spawn point is half a block along the look vector from m_146892_, and the next step
        // lowers it by 0.1 on y.
        Vec3 muzzle = player.m_146892_().m_82549_(look.m_82490_(0.5));
        bullet.m_6034_(muzzle.f_82479_, muzzle.f_82480_ - 0.1, muzzle.f_82481_);
        bullet.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, BULLET_SPEED, BULLET_INACCURACY);

        level.m_7967_(bullet);

        // The cooldown is keyed by this Item, not by the stack, so every stack of the gun shares
        // it.
        player.m_36335_().m_41524_(this, COOLDOWN_TICKS);

        return InteractionResultHolder.m_19090_(stack);
    }
}
