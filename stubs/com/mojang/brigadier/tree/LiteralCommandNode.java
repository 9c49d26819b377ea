// Stand-in for Brigadier's LiteralCommandNode (host; see stubs/README.md)
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;

public class LiteralCommandNode<S> extends CommandNode<S> {
    public LiteralCommandNode(String literal, Command<S> command) {
        super(literal, command);
    }

    public String getLiteral() {
        return getName();
    }
}
