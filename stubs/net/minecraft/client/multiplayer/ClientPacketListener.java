// Stand-in for Minecraft 1.20.1's ClientPacketListener (host; see stubs/README.md)
package net.minecraft.client.multiplayer;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.common.MinecraftForge;

/** The client end of the connection: what the server sends is shown (printed) here. */
public class ClientPacketListener {
    private final Minecraft mc;
    private ServerPlayer player;

    public ClientPacketListener(Minecraft mc) {
        this.mc = mc;
    }

    public static String plain(Component c) { return c.getString().replaceAll("\u00a7.", ""); }

    private static void show(String line) { System.out.println(line); }

    /** Joins as the given server player. */
    public void connect(ServerPlayer p) {
        p.f_8941_ = new ServerGamePacketListenerImpl(p, this);
        setPlayer(p);
    }

    public void setPlayer(ServerPlayer p) {
        player = p;
        mc.setPlayer(p, this);
    }

    public ServerPlayer serverPlayer() { return player; }

    public PlayerInfo m_104949_(UUID id) {
        for (ServerPlayer p : player.getServer().m_6846_().m_11314_()) {
            if (p.m_20148_().equals(id)) return new PlayerInfo(p.m_36316_());
        }
        return null;
    }

    public void m_246623_(String command) {
        // This stub runs the command on the server's dispatcher at once, where the game sends it
        // to the server as a packet.
        player.getServer().m_129892_().m_230957_(player.m_20203_(), command);
    }

    public void m_246175_(String message) {
        // This stub builds the chat line itself and hands it straight to each connected player's
        // client, where the game sends a chat packet for the server to format and relay.
        Component line = Component.translatable("chat.type.text", player.m_7755_(), message);
        for (ServerPlayer p : player.getServer().m_6846_().m_11314_()) {
            if (p.f_8941_ != null) p.f_8941_.client().handlePlayerChat(player.m_20148_(), line);
        }
    }

    public void handlePlayerChat(UUID sender, Component message) {
        ClientChatReceivedEvent ev = new ClientChatReceivedEvent.Player(message, sender);
        if (!MinecraftForge.EVENT_BUS.post(ev)) mc.f_91065_.m_93076_().m_93785_(ev.getMessage());
    }

    public void handleSystemChat(Component message, boolean actionBar) {
        ClientChatReceivedEvent ev = new ClientChatReceivedEvent.System(message, actionBar);
        if (MinecraftForge.EVENT_BUS.post(ev)) return;
        if (actionBar) show("[action bar] " + plain(ev.getMessage()));
        else mc.f_91065_.m_93076_().m_93785_(ev.getMessage());
    }

    public void handleSound(SoundEvent sound, SoundSource source, float volume, float pitch) {
        show(String.format("[sound] %s (%s, volume %.2f, pitch %.2f)", sound, source.name().toLowerCase(), volume, pitch));
    }

    public void handleHealth(float health, float damage) {
        show(String.format("[hurt] -%.1f, health %.1f", damage, health));
    }

    public void handleLevelEvent(int type, BlockPos pos) {
        show("[level event] " + (type == 2001 ? "block broken" : String.valueOf(type)) + " at " + pos);
    }

    public void handleBlockCrack(BlockPos pos, int stage) {
        show("[crack] " + pos + (stage < 0 ? " cleared" : " stage " + stage));
    }

    public void handleBossBar(ServerBossEvent bar, boolean shown) {
        show("[boss bar] " + (shown ? "shown: " : "gone: ") + plain(bar.m_18861_()));
    }
}
