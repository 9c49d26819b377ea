// Stand-in for Minecraft 1.20.1's FormattedCharSequence (host; see stubs/README.md)
package net.minecraft.util;

/** Styled text handed out one code point at a time. */
@FunctionalInterface
public interface FormattedCharSequence {
    /** Feeds each code point to the sink; stops and returns false when the sink does. */
    boolean m_13731_(FormattedCharSink sink);
}
