// Stand-in for Minecraft 1.20.1's EditBox (host; see stubs/README.md)
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** A one-line text field; typing appends at the end, backspace deletes the last character. */
public class EditBox {
    private static final int KEY_BACKSPACE = 259;

    private final Font font;
    private final int x, y, width, height;
    private final Component message;
    private String value = "";
    private int maxLength = 32;
    private boolean bordered = true;
    private boolean focused;
    private int ticks;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        this.font = font;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) value = value.substring(0, maxLength);
    }

    public void m_94190_(boolean bordered) { this.bordered = bordered; }

    public void m_93692_(boolean focused) { this.focused = focused; }

    public boolean isFocused() { return focused; }

    public String m_94155_() { return value; }

    public void m_94144_(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public Component getMessage() { return message; }

    public void tick() { ticks++; }

    /**
     * Characters always go at the end, where the game's EditBox inserts them at its cursor.
     */
    public boolean m_5534_(char c, int modifiers) {
        if (!focused || c < ' ' || c == 127 || c == '\u00a7') return false;
        if (value.length() < maxLength) value += c;
        return true;
    }

    /**
     * Only backspace is handled here and modifiers are ignored, while the game's EditBox also
     * moves the cursor, deletes forward, selects and pastes.
     */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!focused || keyCode != KEY_BACKSPACE) return false;
        if (!value.isEmpty()) value = value.substring(0, value.offsetByCodePoints(value.length(), -1));
        return true;
    }

    /** Draws the text (its tail when it is too long), a blinking cursor when focused, and the border if any. */
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (bordered) {
            g.m_280509_(x - 1, y - 1, x + width + 1, y + height + 1, focused ? 0xFFFFFFFF : 0xFFA0A0A0);
            g.m_280509_(x, y, x + width, y + height, 0xFF000000);
        }
        int textX = bordered ? x + 4 : x;
        int textY = bordered ? y + (height - 8) / 2 : y;
        int room = Math.max(1, (bordered ? width - 8 : width) / Font.CHAR_WIDTH - 1);
        String shown = value.length() > room ? value.substring(value.length() - room) : value;
        int end = g.m_280488_(font, shown.replace("\u00a7", ""), textX, textY, 0xFFE0E0E0);
        if (focused && ticks / 6 % 2 == 0) g.m_280488_(font, "_", end, textY, 0xFFE0E0E0);
    }
}
