// Stand-in for Minecraft 1.20.1's EntitySelector (host; see stubs/README.md)
package net.minecraft.commands.arguments.selector;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public record EntitySelector(String token) {
    public List<ServerPlayer> findPlayers(CommandSourceStack source) {
        List<ServerPlayer> all = new ArrayList<>(source.m_81377_().m_6846_().m_11314_());
        switch (token) {
            case "@s":
                return source.m_81373_() instanceof ServerPlayer p ? List.of(p) : List.of();
            case "@a":
                return all;
            case "@p":
            // @r gives the nearest player here, the same as @p; the game picks a random one.
            case "@r":
                return all.stream().min(Comparator.comparingDouble(p -> p.m_20182_().m_82557_(source.m_81371_()))).map(List::of).orElse(List.of());
            default:
                ServerPlayer p = source.m_81377_().m_6846_().m_11255_(token);
                return p == null ? List.of() : List.of(p);
        }
    }

    public ServerPlayer findSinglePlayer(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> found = findPlayers(source);
        if (found.isEmpty()) throw new CommandSyntaxException("No player was found");
        return found.get(0);
    }
}
