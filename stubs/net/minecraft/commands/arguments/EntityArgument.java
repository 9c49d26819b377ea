// Stand-in for Minecraft 1.20.1's EntityArgument (host; see stubs/README.md)
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;

/** A player name or a selector (@s, @p, @a, @r). */
public class EntityArgument implements ArgumentType<EntitySelector> {
    private final boolean single;

    private EntityArgument(boolean single) {
        this.single = single;
    }

    public static EntityArgument m_91466_() { return new EntityArgument(true); }
    public static EntityArgument m_91470_() { return new EntityArgument(false); }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        return ctx.getArgument(name, EntitySelector.class).findSinglePlayer(ctx.getSource());
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        String token = reader.getString().substring(start, reader.getCursor());
        if (token.startsWith("@")) {
            // Only the bare selectors @s, @p, @a and @r are accepted, with no bracketed options;
            // the game also takes @e, selector options and UUIDs.
            if (!token.matches("@[spar]")) throw new CommandSyntaxException("Unknown selector type '" + token + "'", reader.getString(), start);
            if (single && token.equals("@a")) throw new CommandSyntaxException("Only one player is allowed, but the provided selector allows more than one", reader.getString(), start);
        } else if (!token.matches("[A-Za-z0-9_]{1,16}")) {
            throw new CommandSyntaxException("Invalid name or UUID", reader.getString(), start);
        }
        return new EntitySelector(token);
    }
}
