// Stand-in for Minecraft 1.20.1's FormattedCharSink (host; see stubs/README.md)
package net.minecraft.util;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSink {
    boolean accept(int index, Style style, int codePoint);
}
