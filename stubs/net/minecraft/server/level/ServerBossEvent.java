// Stand-in for Minecraft 1.20.1's ServerBossEvent (host; see stubs/README.md)
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

/** A boss bar shown to the players added to it. */
public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(name, color, overlay);
    }

    /**
     * Later changes to the bar are never pushed to its viewers here, whereas Minecraft's server
     * boss bar broadcasts each change.
     */
    public void m_6543_(ServerPlayer p) {
        if (!players.add(p)) return;
        p.bossBars.add(this);
        if (p.f_8941_ != null) p.f_8941_.client().handleBossBar(this, true);
    }

    public void m_6539_(ServerPlayer p) {
        if (!players.remove(p)) return;
        p.bossBars.remove(this);
        if (p.f_8941_ != null) p.f_8941_.client().handleBossBar(this, false);
    }

    public void m_7706_() {
        for (ServerPlayer p : new ArrayList<>(players)) m_6539_(p);
    }
}
