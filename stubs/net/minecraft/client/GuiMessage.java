// Stand-in for Minecraft 1.20.1's GuiMessage (host; see stubs/README.md)
package net.minecraft.client;

import net.minecraft.network.chat.Component;

/** A chat line: the Gui tick it was added at and its text. */
public record GuiMessage(int f_240362_, Component f_240363_) {
}
