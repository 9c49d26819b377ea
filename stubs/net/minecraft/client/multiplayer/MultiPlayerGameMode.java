// Stand-in for Minecraft 1.20.1's MultiPlayerGameMode (host; see stubs/README.md)
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

/**
 * The client's block breaking: progress grows each tick by speed / hardness / 30 until the block
 * breaks; by / 100 for a block that needs the right tool and is broken without it, which drops nothing.
 */
public class MultiPlayerGameMode {
    private final Minecraft mc;
    private BlockPos destroying;
    private float progress;

    public MultiPlayerGameMode(Minecraft mc) {
        this.mc = mc;
    }

    /**
     * The held item's speed, slowed by mining fatigue (as the server player has them), then passed
     * through PlayerEvent.BreakSpeed for the miner: the server's player, or the client's own one.
     */
    public static float[] breakSpeed(ServerPlayer p, Player miner, BlockState state, BlockPos pos) {
        float speed = p.m_21120_(InteractionHand.MAIN_HAND).m_41619_() ? 1.0f : p.m_21120_(InteractionHand.MAIN_HAND).m_41720_().getDestroySpeed(state);
        // Only mining fatigue is counted, whereas the game also applies Efficiency, Haste and the
        // water and off-ground penalties.
        for (MobEffectInstance e : p.m_21220_()) {
            if (e.m_19544_() == MobEffects.f_19599_) speed *= switch (e.m_19564_()) {
                case 0 -> 0.3f;
                case 1 -> 0.09f;
                case 2 -> 0.0027f;
                default -> 8.1E-4f;
            };
        }
        PlayerEvent.BreakSpeed ev = new PlayerEvent.BreakSpeed(miner, state, speed, pos);
        float result = MinecraftForge.EVENT_BUS.post(ev) ? 0 : ev.getNewSpeed();
        return new float[] { speed, result };
    }
    public float progress() { return progress; }

    public void startDestroyBlock(BlockPos pos) {
        destroying = pos;
        progress = 0;
    }

    /** Stops breaking; the progress starts over on the next start. */
    public void m_105276_() {
        if (destroying != null) System.out.println("[mine] stopped breaking " + destroying + " (progress reset)");
        destroying = null;
        progress = 0;
    }

    public void tick() {
        if (destroying == null || mc.f_91074_ == null) return;
        ServerPlayer p = mc.f_91074_.f_108617_.serverPlayer();
        BlockState state = p.m_9236_().m_8055_(destroying);
        float hardness = state.m_60734_().m_155943_();
        if (state.m_60795_() || hardness < 0) {
            destroying = null;
            return;
        }
        ItemStack held = p.m_21120_(InteractionHand.MAIN_HAND);
        boolean harvest = !state.m_60734_().properties().requiresTool || !held.m_41619_() && held.m_41720_().isCorrectToolForDrops(state);
        progress += hardness == 0 ? 1 : breakSpeed(p, mc.f_91074_, state, destroying)[1] / hardness / (harvest ? 30f : 100f);
        if (progress >= 1) {
            System.out.println("[mine] broke " + state.m_60734_() + " at " + destroying);
            p.m_9236_().m_46961_(destroying, harvest);
            destroying = null;
            progress = 0;
        }
    }
}
