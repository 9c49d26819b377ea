// Stand-in for Minecraft 1.20.1's ChatComponent (host; see stubs/README.md)
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.GuiMessage;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/** The chat history (newest first, at most 100 messages) and the chat panel above the hotbar. */
public class ChatComponent {
    private static final int MAX_HISTORY = 100;
    private static final int PANEL_WIDTH = 320;
    private static final int PANEL_LINES = 10;

    private final Minecraft minecraft;
    private final List<GuiMessage> f_93760_ = new ArrayList<>();

    public ChatComponent(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** addMessage: keeps the message and prints it as `[chat] <text>`, one printed line per line. */
    public void m_93785_(Component message) {
        int tick = minecraft.f_91065_ == null ? 0 : minecraft.f_91065_.getGuiTicks();
        f_93760_.add(0, new GuiMessage(tick, message));
        while (f_93760_.size() > MAX_HISTORY) f_93760_.remove(f_93760_.size() - 1);
        for (String line : message.getString().replaceAll("\u00a7.?", "").split("\n", -1)) {
            System.out.println("[chat] " + line);
        }
    }

    /** Draws the newest lines at the left, newest at the bottom, ending 40 px above the screen's bottom. */
    public void render(GuiGraphics g) {
        Font font = minecraft.f_91062_;
        List<FormattedCharSequence> lines = new ArrayList<>(); // newest first
        for (GuiMessage message : f_93760_) {
            List<FormattedCharSequence> wrapped = font.m_92923_(message.f_240363_(), PANEL_WIDTH);
            for (int i = wrapped.size() - 1; i >= 0 && lines.size() < PANEL_LINES; i--) lines.add(wrapped.get(i));
            if (lines.size() >= PANEL_LINES) break;
        }
        int bottom = minecraft.m_91268_().m_85446_() - 40;
        // Lines never fade here, whereas the game hides them after 200 ticks unless chat is open.
        for (int i = 0; i < lines.size(); i++) {
            int y = bottom - (i + 1) * font.f_92710_;
            g.m_280509_(0, y, PANEL_WIDTH + 8, y + font.f_92710_, 0x80000000);
            g.m_280648_(font, lines.get(i), 4, y + 1, 0xFFFFFFFF);
        }
    }
}
