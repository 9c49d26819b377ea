// Stand-in for Minecraft 1.20.1's Style (host; see stubs/README.md)
package net.minecraft.network.chat;

/** Text style: an RGB colour (null = the caller's colour) and the § format flags. */
public record Style(Integer color, boolean bold, boolean italic, boolean underlined,
                    boolean strikethrough, boolean obfuscated) {
    public static final Style EMPTY = new Style(null, false, false, false, false, false);

    private static final int[] CODE_COLORS = {
        0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
        0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF
    };

    /** The style after a § code: a colour code sets the colour and clears the formats, r resets. */
    public Style withCode(char code) {
        int colorIndex = "0123456789abcdef".indexOf(Character.toLowerCase(code));
        if (colorIndex >= 0) return new Style(CODE_COLORS[colorIndex], false, false, false, false, false);
        return switch (Character.toLowerCase(code)) {
            case 'k' -> new Style(color, bold, italic, underlined, strikethrough, true);
            case 'l' -> new Style(color, true, italic, underlined, strikethrough, obfuscated);
            case 'm' -> new Style(color, bold, italic, underlined, true, obfuscated);
            case 'n' -> new Style(color, bold, italic, true, strikethrough, obfuscated);
            case 'o' -> new Style(color, bold, true, underlined, strikethrough, obfuscated);
            case 'r' -> EMPTY;
            default -> this;
        };
    }
}
