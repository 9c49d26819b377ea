// Stand-in for Minecraft 1.20.1's Font (host; see stubs/README.md)
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

/** A monospace font: every visible character is 6 GUI px wide, lines are 9 px; § codes style the text. */
public class Font {
    public static final int CHAR_WIDTH = 6;

    public final int f_92710_ = 9;

    /** The face GuiGraphics draws with, sized in GUI units so a glyph fits a 6x9 cell. */
    final java.awt.Font face = new java.awt.Font("DejaVu Sans Mono", java.awt.Font.PLAIN, 1).deriveFont(9.5f);

    private record StyledChar(int codePoint, Style style) {}

    public int m_92895_(String text) {
        // Counts characters only, while the real font sums each glyph's own advance.
        return styled(text).size() * CHAR_WIDTH;
    }

    /** Word-wraps the text into lines at most maxWidth px wide (breaking at spaces, or inside a too long word). */
    public List<FormattedCharSequence> m_92923_(Component text, int maxWidth) {
        int maxChars = Math.max(1, maxWidth / CHAR_WIDTH);
        List<FormattedCharSequence> lines = new ArrayList<>();
        List<StyledChar> chars = styled(text.getString());
        List<StyledChar> paragraph = new ArrayList<>();
        for (int i = 0; i <= chars.size(); i++) {
            if (i < chars.size() && chars.get(i).codePoint() != '\n') {
                paragraph.add(chars.get(i));
                continue;
            }
            int start = 0;
            while (paragraph.size() - start > maxChars) {
                int cut = -1;
                for (int j = start + maxChars; j > start && cut < 0; j--) {
                    if (paragraph.get(j).codePoint() == ' ') cut = j;
                }
                lines.add(sequence(paragraph.subList(start, cut < 0 ? start + maxChars : cut)));
                start = cut < 0 ? start + maxChars : cut + 1;
            }
            lines.add(sequence(paragraph.subList(start, paragraph.size())));
            paragraph = new ArrayList<>();
        }
        return lines;
    }

    /** The string's visible characters with the styles its § codes give them. */
    FormattedCharSequence sequence(String text) {
        return sequence(styled(text));
    }

    private static FormattedCharSequence sequence(List<StyledChar> chars) {
        List<StyledChar> copy = List.copyOf(chars);
        return sink -> {
            for (int i = 0; i < copy.size(); i++) {
                if (!sink.accept(i, copy.get(i).style(), copy.get(i).codePoint())) return false;
            }
            return true;
        };
    }

    private static List<StyledChar> styled(String text) {
        List<StyledChar> out = new ArrayList<>();
        Style style = Style.EMPTY;
        for (int i = 0; i < text.length(); i += Character.charCount(text.codePointAt(i))) {
            int cp = text.codePointAt(i);
            if (cp == '\u00a7') {
                if (i + 1 < text.length()) style = style.withCode(text.charAt(++i));
                continue;
            }
            out.add(new StyledChar(cp, style));
        }
        return out;
    }
}
