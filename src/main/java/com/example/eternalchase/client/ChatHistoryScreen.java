/*
 * Shows the client chat log as a scrollable list of wrapped lines, with an input box that sends
 * chat or slash commands. The constructor pulls the vanilla chat history into ChatLogClient and
 * copies a snapshot. Every few ticks the screen polls for a changed snapshot and sets totalLines
 * to 0, which tells the next render to re-wrap through recomputeMetrics and place scrollOffset
 * again. scrollOffset counts the wrapped lines hidden above the view. wasAtBottom, recorded at the
 * end of each frame, decides whether a refresh or resize snaps to the newest line. Escape closes
 * the screen, Enter sends the input, and the wheel scrolls.
 */
package com.example.eternalchase.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class ChatHistoryScreen extends Screen {

    // Layout
    private static final int HEADER_HEIGHT = 14;
    private static final int FOOTER_HEIGHT = 14;
    private static final int INPUT_HEIGHT = 14;
    private static final int HORIZONTAL_PADDING = 16;
    /**
     * The inset applies on both sides, so the wrap width and the input width are the screen width
     * minus 48.
     */
    private static final int TEXT_INSET = 8;
    private static final int SCROLL_LINES_PER_NOTCH = 3;
    /**
     * The input box accepts at most this many characters.
     */
    private static final int INPUT_MAX_LENGTH = 256;

    // Cached chat data
    private List<Component> entries;
    private EditBox chatInput;

    // Layout cache (rebuilt by recomputeMetrics)
    private int totalLines;
    /**
     * The number of whole lines that fit between the header and footer, at least 1 once computed
     * and 0 while there are no entries.
     */
    private int visibleLines;
    private int scrollOffset; // 0 = top; max = totalLines - visibleLines

    /**
     * The tick handler polls ChatLogClient once per this many client ticks rather than every tick.
     */
    private static final int REFRESH_TICKS = 5;

    /**
     * Vanilla history is imported before the snapshot so messages received before the log existed
     * are shown. Messages appended later stay out of entries until the tick handler notices them.
     */
    public ChatHistoryScreen() {
        super(Component.m_237113_("Chat History"));
        Minecraft mc = Minecraft.m_91087_();
        ChatLogClient.importVanillaHistory(mc);
        entries = ChatLogClient.snapshot();
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        int chatLeft = HORIZONTAL_PADDING + TEXT_INSET;
        int chatRight = this.f_96543_ - HORIZONTAL_PADDING - TEXT_INSET;
        // With a height of 240, inputY is 210, just below the chat area, which ends at 240 - 14 -
        // 14 - 4 = 208.
        int inputY = this.f_96544_ - HEADER_HEIGHT - FOOTER_HEIGHT - 2;
        // The floor of 40 keeps the box usable on very narrow windows, where the width difference
        // could shrink or go negative.
        int inputWidth = Math.max(40, chatRight - chatLeft);

        chatInput = new EditBox(
                this.f_96547_,
                chatLeft,
                inputY,
                inputWidth,
                INPUT_HEIGHT,
                Component.m_237113_("Введите сообщение…")
        );
        chatInput.m_94199_(INPUT_MAX_LENGTH);
        chatInput.m_94190_(false);
        chatInput.m_93692_(true);
        this.m_142416_(chatInput);
        // Init runs again on a resize, so the lines are wrapped anew at the new width, keeping a
        // reader who scrolled up where they were.
        totalLines = 0;
        pendingJumpToBottom = wasAtBottom;
    }

    private int refreshTickCounter = 0;
    /**
     * This starts true, so the first rewrap after opening lands on the newest line.
     */
    private boolean wasAtBottom = true;
    private boolean pendingJumpToBottom = true; // snap on first render after open / new append

    @Override
    public void m_86600_() {
        super.m_86600_();

        // Poll the log snapshot only every REFRESH_TICKS ticks.
        if (++refreshTickCounter < REFRESH_TICKS) return;
        refreshTickCounter = 0;

        List<Component> latest = ChatLogClient.snapshot();
        // The log is capped, so once it is full each append drops the oldest entry and the size
        // stays the same. In that case only the tail comparison reveals a new message.
        boolean sizeDiff = latest.size() != entries.size();
        // Reading the last element of entries is valid here because the sizes are equal and latest
        // is non-empty.
        boolean tailDiff = !sizeDiff
                && latest.size() > 0
                && !latest.get(latest.size() - 1).equals(entries.get(entries.size() - 1));
        if (sizeDiff || tailDiff) {
            // A refresh follows new messages only if the reader was at the bottom on the last
            // frame.
            pendingJumpToBottom = wasAtBottom;
            entries = latest;
            totalLines = 0; // force recompute on next render
        }
    }

    /**
     * This must wrap at the same width as the render loop, or totalLines will disagree with the
     * lines actually drawn.
     */
    private void recomputeMetrics(int chatAreaWidth) {
        totalLines = 0;
        for (Component entry : entries) {
            totalLines += this.f_96547_.m_92923_(entry, chatAreaWidth).size();
        }

        int chatTop = HEADER_HEIGHT + 4;
        int chatBottom = this.f_96544_ - HEADER_HEIGHT - FOOTER_HEIGHT - 4;
        int lineHeight = this.f_96547_.f_92710_;
        // For example, a height of 240 gives a span of 208 - 18 = 190 pixels, which holds 21 lines
        // at a line height of 9.
        visibleLines = Math.max(1, (chatBottom - chatTop) / lineHeight);

        int maxOffset = Math.max(0, totalLines - visibleLines);
        // This keeps the offset valid after the content or window shrinks.
        if (scrollOffset > maxOffset) scrollOffset = maxOffset;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(g);

        int chatLeft = HORIZONTAL_PADDING;
        int chatRight = this.f_96543_ - HORIZONTAL_PADDING;
        int usableWidth = chatRight - chatLeft - TEXT_INSET * 2;

        // Recompute layout on the first frame after the entries changed.
        if (entries.isEmpty()) {
            totalLines = 0;
            visibleLines = 0;
            scrollOffset = 0;
            wasAtBottom = false;
        } else if (totalLines == 0) {
            recomputeMetrics(usableWidth);
            int newMax = Math.max(0, totalLines - visibleLines);
            if (pendingJumpToBottom) {
                // For example, 50 wrapped lines with 21 visible gives an offset of 29, which puts
                // the last line at the bottom edge.
                scrollOffset = newMax;
            } else {
                scrollOffset = Math.min(scrollOffset, newMax);
            }
        }

        g.m_280488_(
                this.f_96547_,
                "§5§l§nЧат§r §7— §oEnter: отправить; ESC: выйти; колёсико: прокрутка",
                chatLeft,
                4,
                0xFFFFFFFF
        );

        int chatTop = HEADER_HEIGHT + 4;
        int chatBottom = this.f_96544_ - HEADER_HEIGHT - FOOTER_HEIGHT - 4;
        int lineHeight = this.f_96547_.f_92710_;
        int textX = chatLeft + TEXT_INSET;

        // The offset is clamped again on every frame because wheel input and resizes can change it
        // between recomputes.
        int scrollMax = Math.max(0, totalLines - visibleLines);
        if (scrollOffset > scrollMax) scrollOffset = scrollMax;
        if (scrollOffset < 0) scrollOffset = 0;

        g.m_280588_(chatLeft, chatTop, chatRight, chatBottom);

        // Starting scrollOffset lines above chatTop makes the first visible line the one at index
        // scrollOffset. For example, an offset of 29 with a line height of 9 starts y at 18 - 261.
        int y = chatTop - scrollOffset * lineHeight;
        for (Component entry : entries) {
            List<FormattedCharSequence> wrapped = this.f_96547_.m_92923_(entry, usableWidth);
            for (FormattedCharSequence seq : wrapped) {
                // Lines that overlap only part of the chat area are still drawn, so the top and
                // bottom edges fill.
                if (y + lineHeight > chatTop && y < chatBottom) {
                    g.m_280648_(this.f_96547_, seq, textX, y, 0xFFFFFFFF);
                }
                y += lineHeight;
            }
        }
        g.m_280618_();

        int footerY = this.f_96544_ - FOOTER_HEIGHT;
        String cursor = totalLines > 0
                ? "§7[line " + (totalLines - scrollOffset) + " / " + totalLines + "]"
                : "§7[empty]";
        g.m_280488_(this.f_96547_, cursor, chatLeft, footerY, 0xAAFFFFFF);
        // Draws the widgets, so the input box shows the typed text.
        super.m_88315_(g, mouseX, mouseY, partialTicks);

        // With no entries, both values are 0, so this is true.
        wasAtBottom = (scrollOffset == scrollMax);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == InputConstants.KEY_ESCAPE) { // ESC closes the screen
            this.m_7379_();
            return true;
        }
        if (keyCode == InputConstants.KEY_RETURN || keyCode == InputConstants.KEY_NUMPADENTER) { // Enter / numpad Enter sends the message
            sendInputMessage();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    private void sendInputMessage() {
        if (chatInput == null) return;
        // Whitespace-only input is ignored, and the text stays in the box when sending is skipped.
        String text = chatInput.m_94155_().trim();
        if (text.isEmpty()) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.f_91074_ == null) return;
        if (mc.f_91074_.f_108617_ == null) return;

        // Route "/command" through the connection's command dispatcher, otherwise treat as chat.
        if (text.startsWith("/")) {
            // The leading slash is stripped, so "/time set day" is passed on as "time set day".
            mc.f_91074_.f_108617_.m_246623_(text.substring(1));
        } else {
            mc.f_91074_.f_108617_.m_246175_(text);
        }

        wasAtBottom = true;
        // The box is cleared only after a successful send.
        chatInput.m_94144_("");
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double scrollDelta) {
        // While there are no entries both counts are 0, so the wheel keeps the offset at 0.
        int maxOffset = Math.max(0, totalLines - visibleLines);
        // Each notch moves 3 lines; the wheel turned up (positive) moves toward the top. Deltas
        // under 0.5 round to zero and do nothing; the result is clamped to 0..max.
        int desired = scrollOffset - (int) Math.round(scrollDelta) * SCROLL_LINES_PER_NOTCH;
        scrollOffset = Math.max(0, Math.min(maxOffset, desired));
        return true;
    }
}
