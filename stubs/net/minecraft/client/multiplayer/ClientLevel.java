// Stand-in for Minecraft 1.20.1's ClientLevel (host; see stubs/README.md)
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** The client's view of a dimension: the same blocks and entities the server level holds. */
public class ClientLevel extends Level {
    public ClientLevel(Storage storage) {
        super(storage, true, 0L);
    }

    /**
     * No sound plays here, unlike the game.
     */
    @Override
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    @Override
    public void m_46796_(int type, BlockPos pos, int data) {}
}
