// Stand-in for Minecraft 1.20.1's CommandSourceStack (host; see stubs/README.md)
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final Entity entity;
    private final Vec3 position;
    private final ServerLevel level;
    private final MinecraftServer server;
    private final String name;
    private final Consumer<Component> output;
    private final int permissionLevel;

    /** Feedback goes to the player's chat for a player, else to output (or the server log when null). */
    public CommandSourceStack(Entity entity, Vec3 position, ServerLevel level, MinecraftServer server, String name, Consumer<Component> output, int permissionLevel) {
        this.entity = entity;
        this.position = position;
        this.level = level;
        this.server = server;
        this.name = name;
        this.output = output;
        this.permissionLevel = permissionLevel;
    }

    public Entity m_81373_() { return entity; }
    public Vec3 m_81371_() { return position; }
    public ServerLevel m_81372_() { return level; }
    public MinecraftServer m_81377_() { return server; }
    public boolean m_6761_(int level) { return permissionLevel >= level; }

    /**
     * broadcastToOps is ignored here and the message goes only to this source; in the game, true
     * also relays it to online operators when the game's rules allow.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) { deliver(message.get()); }

    public void m_81352_(Component message) { deliver(Component.m_237113_("\u00a7c").m_7220_(message)); }

    private void deliver(Component c) {
        if (output != null) output.accept(c);
        else if (entity instanceof ServerPlayer p) p.m_213846_(c);
        else System.out.println("[server] " + c.getString().replaceAll("\u00a7.", ""));
    }
}
