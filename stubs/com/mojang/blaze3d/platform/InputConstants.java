// Stand-in for Minecraft 1.20.1's InputConstants (host; see stubs/README.md)
package com.mojang.blaze3d.platform;

/**
 * Six key codes only; values match Minecraft's.
 */
public class InputConstants {
    public static final int KEY_T = 84;
    public static final int KEY_ESCAPE = 256;
    public static final int KEY_RETURN = 257;
    public static final int KEY_BACKSPACE = 259;
    public static final int KEY_F8 = 297;
    public static final int KEY_NUMPADENTER = 335;

    public enum Type { KEYSYM, SCANCODE, MOUSE }
}
