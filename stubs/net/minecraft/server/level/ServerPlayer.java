// Stand-in for Minecraft 1.20.1's ServerPlayer (host; see stubs/README.md)
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.Set;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl f_8941_;
    private final MinecraftServer server;
    /** Boss bars this player is shown. */
    public final Set<ServerBossEvent> bossBars = new LinkedHashSet<>();
    /** Operator level of this player's commands: 0 unless made an operator. */
    public int permissionLevel;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    public MinecraftServer getServer() { return server; }

    public CommandSourceStack m_20203_() {
        // The permission level comes from this field, which defaults to 0, rather than from
        // Minecraft's operator list.
        return new CommandSourceStack(this, m_20182_(), m_284548_(), server, m_7755_().getString(), null, permissionLevel);
    }

    public void m_213846_(Component message) { m_5661_(message, false); }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        if (f_8941_ != null) f_8941_.client().handleSystemChat(message, actionBar);
    }

    @Override
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        if (f_8941_ != null) f_8941_.client().handleSound(sound, source, volume, pitch);
    }

    @Override
    protected void onHurt(DamageSource source, float amount) {
        if (f_8941_ != null) f_8941_.client().handleHealth(m_21223_(), amount);
    }

    /** The death message goes to chat; the player then respawns at spawn. */
    @Override
    public void m_6667_(DamageSource source) {
        Entity killer = source.m_7639_();
        // Only the dying player gets this plain-text message, whereas Minecraft sends a translated
        // death message to every player.
        m_213846_(Component.m_237113_(m_7755_().getString() + (killer != null ? " was slain by " + killer.m_7755_().getString() : " died")));
        super.m_6667_(source);
    }

    @Override
    protected void afterDeath() { server.m_6846_().respawn(this); }
}
