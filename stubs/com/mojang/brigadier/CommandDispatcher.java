// Stand-in for Brigadier's CommandDispatcher (host; see stubs/README.md)
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    public static final String UNKNOWN_COMMAND = "Unknown or incomplete command, see below for error";
    public static final String TRAILING_DATA = "Expected whitespace to end one argument, but found trailing data";

    private final RootCommandNode<S> root = new RootCommandNode<>();

    // Same-named root literals merge into the existing node; the merged node is returned.
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> built = command.build();
        root.addChild(built);
        // Brigadier returns the freshly built node instead; here a name registered twice yields
        // the node kept from its first registration.
        return (LiteralCommandNode<S>) root.getChild(built.getName());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node = parse(reader, arguments, source);
        if (node == root || node.getCommand() == null) {
            throw new CommandSyntaxException(UNKNOWN_COMMAND, input, input.length());
        }
        return node.getCommand().run(new CommandContext<>(source, input, arguments));
    }

    private CommandNode<S> parse(StringReader reader, Map<String, Object> arguments, S source) throws CommandSyntaxException {
        String input = reader.getString();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root) {
                reader.skip(); // the single separating space (guaranteed by the checks below)
            }
            int start = reader.getCursor();
            while (reader.canRead() && reader.peek() != ' ') {
                reader.skip();
            }
            // A node the source may not use is skipped, as if it were not there.
            CommandNode<S> next = node.getChild(input.substring(start, reader.getCursor()));
            if (!(next instanceof LiteralCommandNode) || !next.canUse(source)) {
                next = null;
                reader.setCursor(start);
                CommandSyntaxException error = null;
                // Only the first usable argument child that parses is taken; Brigadier parses
                // every candidate and keeps the best result, and it tries no argument children at
                // all once a literal name matches.
                for (CommandNode<S> child : node.getChildren()) {
                    if (!(child instanceof ArgumentCommandNode) || !child.canUse(source)) {
                        continue;
                    }
                    try {
                        Object value = ((ArgumentCommandNode<S, ?>) child).getType().parse(reader);
                        if (reader.canRead() && reader.peek() != ' ') {
                            throw CommandSyntaxException.create(TRAILING_DATA, reader);
                        }
                        arguments.put(child.getName(), value);
                        next = child;
                        break;
                    } catch (CommandSyntaxException e) {
                        if (error == null) {
                            error = e;
                        }
                        reader.setCursor(start);
                    }
                }
                if (next == null) {
                    throw error != null ? error : new CommandSyntaxException(UNKNOWN_COMMAND, input, input.length());
                }
            }
            node = next;
        }
        return node;
    }
}
