// Stand-in for Minecraft 1.20.1's ComponentContents (host; see stubs/README.md)
package net.minecraft.network.chat;

public interface ComponentContents {
    String text();
}
