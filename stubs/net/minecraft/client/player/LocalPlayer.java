// Stand-in for Minecraft 1.20.1's LocalPlayer (host; see stubs/README.md)
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

/** The client's own player; it follows the server player's position. */
public class LocalPlayer extends Player {
    public final ClientPacketListener f_108617_;

    public LocalPlayer(ClientLevel level, GameProfile profile, ClientPacketListener connection) {
        super(level, profile);
        this.f_108617_ = connection;
    }

    @Override
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        f_108617_.handleSound(sound, source, volume, pitch);
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        f_108617_.handleSystemChat(message, actionBar);
    }

    /** Copies position, facing and health from the server's player. */
    public void follow(Player server) {
        m_6034_(server.m_20185_(), server.m_20186_(), server.m_20189_());
        m_146922_(server.m_146908_());
        m_146926_(server.m_146909_());
        m_21153_(server.m_21223_());
        setGameMode(server.gameMode());
    }
}
