/*
 * Draws client frames and reads back their pixels and the texts the HUD drew to check the mod's
 * chat panel, the screamer overlay, VHS noise and screen shake. Timing settings change by editing
 * config/eternalchase.toml and reloading through ModLoader, and each change is undone with the
 * same pairs reversed. The panel's fades follow wall-clock milliseconds, so those checks sleep the
 * test thread between frames.
 */
package com.example.eternalchase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import com.example.eternalchase.entity.RadkerEntity;
import com.example.eternalchase.network.NetworkHandler;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.loading.ModLoader;

class HudOverlayTest {
    private static final int SKY = 0xFF78A7FF;

    private static BufferedImage frame() {
        Play.play("frame " + new File(Play.dir(), "frame.png"));
        return Play.game().client.m_91385_().lastFrame();
    }

    private static List<String> text() {
        return Play.game().client.f_91065_.lastFrameText();
    }

    /** Pixels of the upper half of the frame (above every HUD element) that are not plain sky. */
    private static long marksAboveTheHud(BufferedImage f) {
        // Reads the top 200 rows as ARGB and counts every pixel that differs from SKY.
        return Arrays.stream(f.getRGB(0, 0, f.getWidth(), 200, null, 0, f.getWidth())).filter(c -> c != SKY).count();
    }

    /**
     * Old and new text in pairs: they hide vanilla chat and cut a line's life to 1000 ms, its
     * fade-out to 500 ms and its fade-in to 0, so the 1600 ms sleep below outlasts 1000 + 500.
     */
    private static final String[] QUICK_HUD = {"hideVanillaChat = false", "hideVanillaChat = true", "messageTtlMs = 10000",
        "messageTtlMs = 1000", "fadeDurationMs = 1500", "fadeDurationMs = 500", "fadeInMs = 250", "fadeInMs = 0"};

    /** Replaces in the config file each pair's first text by its second (or, back, the reverse) and reloads it. */
    private static void config(boolean back, String... pairs) throws Exception {
        Path file = Play.dir().toPath().resolve("config/eternalchase.toml");
        String toml = Files.readString(file);
        for (int i = 0; i < pairs.length; i += 2) toml = back ? toml.replace(pairs[i + 1], pairs[i]) : toml.replace(pairs[i], pairs[i + 1]);
        Files.writeString(file, toml);
        ModLoader.load(Play.dir());
    }

    /** Reverts the infection seeded when the player joined, whose darkness would tint the frames. */
    @BeforeAll
    static void clearTheJoinInfection() {
        Play.play("/stop");
    }

    @Test
    void playerAndRadkerLinesShowInThePanelAndFadeAfterTheirTime() throws Exception {
        config(false, "fadeInMs = 250", "fadeInMs = 5000");
        Play.play("chat hello");
        frame();
        // In its first moments of fading in the line is too faint to draw (the font draws such text opaque).
        assertFalse(text().contains("hello"), text().toString());
        // Back to 250 ms; after 300 ms the line is past its fade-in and drawn both in vanilla chat
        // as '<Player> hello' and in the panel as 'hello'.
        config(true, "fadeInMs = 250", "fadeInMs = 5000");
        Thread.sleep(300);
        frame();
        assertTrue(text().contains("<Player> hello") && text().contains("hello"), text().toString());
        config(false, QUICK_HUD);
        Play.play("/boo", "wait 1");
        RadkerEntity r = Play.game().server.m_129783_().m_6443_(RadkerEntity.class, Play.game().player().m_20191_().m_82400_(64), e -> true).get(0);
        NetworkHandler.broadcastRadkerChat(r, r.m_20148_(), "Радкер", "Я рядом.");
        Play.play("wait 1", "chat hello");
        BufferedImage f = frame();
        List<String> t = text();
        // With vanilla chat hidden, the joined line is gone while the panel draws the name and the
        // message as separate texts.
        assertFalse(t.contains("<Player> hello"), t.toString());
        assertTrue(t.contains("Player") && t.contains("hello") && t.contains("Я рядом."), t.toString());
        // The name's first and last letters are drawn obfuscated.
        assertTrue(t.stream().anyMatch(s -> s.matches("[^Р]адке[^р]")), t.toString());
        int radkerRow = f.getRGB(200, 320), playerRow = f.getRGB(200, 350);
        // The radker row's sampled pixel has more red than blue and the player row's less, so the
        // two lines differ by colour.
        assertTrue((radkerRow >> 16 & 0xFF) > (radkerRow & 0xFF) && (playerRow >> 16 & 0xFF) < (playerRow & 0xFF));
        Thread.sleep(1600);
        frame();
        // 1600 ms outlasts the 1000 ms life plus 500 ms fade, so both lines are gone.
        assertFalse(text().contains("hello") || text().contains("Я рядом."), text().toString());
        config(true, QUICK_HUD);
        Play.play("/stop all", "/stop on");
    }

    @Test
    void scSendsTheScreamerThatCoversTheScreenForAboutTwoSeconds() throws Exception {
        String out = Play.play("/sc Player", "wait 1");
        assertTrue(out.contains("[sound] minecraft:entity.warden.roar (hostile, volume 1.50, pitch 0.60)"), out);
        // The pixel shows the screamer's colour right after /sc and SKY again 1850 ms later,
        // bounding its length near two seconds.
        assertEquals(0xFF2B2B2B, frame().getRGB(427, 100));
        Thread.sleep(1850);
        assertEquals(SKY, frame().getRGB(427, 100));
    }

    @Test
    void vhsNoiseNearAHuntedRadkerAndShakeNearAnyRadker() {
        double[] shake = new double[2];
        // Records the GUI pose's translation just before the player list overlay draws, which
        // carries any shake offset then applied.
        MinecraftForge.EVENT_BUS.addListener(RenderGuiOverlayEvent.Pre.class, e -> {
            if (e.getOverlay() != VanillaGuiOverlay.PLAYER_LIST.type()) return;
            AffineTransform pose = e.getGuiGraphics().m_280168_().current();
            shake[0] = pose.getTranslateX();
            shake[1] = pose.getTranslateY();
        });
        Play.play("/stop all");
        assertEquals(0, marksAboveTheHud(frame()));
        assertEquals(0, shake[0] * shake[0] + shake[1] * shake[1]);
        Play.play("/boo", "wait 1");
        assertEquals(0, marksAboveTheHud(frame()));
        assertTrue(shake[0] != 0 && Math.abs(shake[0]) <= 0.6 && Math.abs(shake[1]) <= 0.6, shake[0] + " " + shake[1]);
        Play.play("/start", "wait 1");
        // Once /start makes the player hunted, over 50 non-sky pixels appear above the HUD, while
        // the idle radker earlier drew none but shook the view by at most 0.6.
        assertTrue(marksAboveTheHud(frame()) > 50);
        Play.play("/stop", "/stop on");
    }

    @Test
    void stopsResetVisualsPacketClearsTheChatPanel() throws Exception {
        Play.play("wait 2", "/start", "chat hello", "wait 1");
        // Past the line's fade-in, so it is drawn.
        Thread.sleep(300);
        frame();
        assertTrue(text().contains("hello"), text().toString());
        // /stop clears the panel's 'hello', but vanilla chat keeps '<Player> hello'.
        Play.play("/stop", "wait 2");
        frame();
        assertFalse(text().contains("hello"), text().toString());
        assertTrue(text().contains("<Player> hello"), text().toString());
    }
}
