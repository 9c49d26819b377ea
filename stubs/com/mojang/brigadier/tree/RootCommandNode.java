// Stand-in for Brigadier's RootCommandNode (host; see stubs/README.md)
package com.mojang.brigadier.tree;

public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() {
        super("", null, s -> true);
    }
}
