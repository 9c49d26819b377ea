/*
 * Opens the mod's chat history screen with key presses and reads back the texts drawn in the last
 * frame to check its contents, sending from it, scrolling and footer, and checks that F8 writes a
 * screenshot and reports it in chat.
 */
package com.example.eternalchase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class ChatScreenTest {
    /** Draws a frame and returns the texts the open history screen drew (those after its header). */
    static List<String> screenText() {
        Play.play("frame " + new File(Play.dir(), "frame.png"));
        List<String> all = Play.game().client.f_91065_.lastFrameText();
        // Only texts drawn after the header are kept; orElseThrow fails the test when no header
        // was drawn.
        int header = all.indexOf(all.stream().filter(t -> t.startsWith("Чат — ")).findFirst().orElseThrow());
        return all.subList(header + 1, all.size());
    }

    @Test
    void tOpensTheLogWithEarlierLinesAndEnterSendsWhatIsTyped() {
        String out = Play.play("key F8", "wait 2", "chat hello", "key T", "wait 1", "type /cr");
        assertTrue(out.contains("[screen] opened Chat History"), out);
        List<String> screen = screenText();
        // The F8 line went only into vanilla chat: it is imported from there.
        assertTrue(screen.stream().anyMatch(t -> t.startsWith("[VHS] Saved screenshot as")), screen.toString());
        assertTrue(screen.contains("<Player> hello") && screen.contains("/cr"), screen.toString());
        // The first ENTER sends the typed /cr, whose reply is the screamer status line; the second
        // sends 'hi' as plain chat.
        out = Play.play("key ENTER", "type hi", "key ENTER", "key ESC");
        assertTrue(out.contains("[chat] Скримеры сейчас: "), out);
        assertTrue(out.contains("[chat] <Player> hi\n"), out);
        assertTrue(out.contains("[screen] closed"), out);
    }

    @Test
    void theWheelScrollsThreeLinesAndTheFooterShowsWhere() {
        Play.play("/help mod", "/help mod", "key T", "wait 1");
        Matcher m = Pattern.compile("\\[line 21 / (\\d+)]").matcher(String.join("\n", screenText()));
        assertTrue(m.find());
        int total = Integer.parseInt(m.group(1));
        Play.play("scroll 1");
        assertTrue(screenText().contains("[line 24 / " + total + "]"));
        Play.play("scroll 100", "scroll -1");
        assertTrue(screenText().contains("[line " + (total - 3) + " / " + total + "]"));
        Play.play("key ESC");
    }

    @Test
    void f8SavesTheFrameUnderScreenshotsAndSaysSoInChat() {
        String out = Play.play("key F8", "wait 2");
        Matcher m = Pattern.compile("\\[chat] \\[VHS] Saved screenshot as (\\S+\\.png)").matcher(out);
        assertTrue(m.find(), out);
        // The name given in chat is a file in the game directory's screenshots folder.
        assertTrue(new File(Play.dir(), "screenshots/" + m.group(1)).isFile());
        assertEquals(-1, out.indexOf("Couldn't save"));
    }
}
