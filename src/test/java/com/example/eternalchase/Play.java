/*
 * Builds one shared game on first use and drives it with text actions, capturing everything
 * printed to standard output. Each test calls game() or play() first, so all tests share one
 * world, player and set of config values, and whatever one test leaves behind is seen by the next.
 */
package com.example.eternalchase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minecraftforge.fml.loading.Console;
import net.minecraftforge.fml.loading.Game;

/** Plays the mod through the stand-in's console, as a person would, and returns what was printed. */
public final class Play {
    private static Game game;
    private static Console console;

    private Play() {}

    /**
     * synchronized guards the one-time creation; the game is never reset afterwards.
     */
    public static synchronized Game game() {
        if (game == null) {
            try {
                // Each JVM run gets a new temp directory, which dir() then returns.
                game = new Game(Files.createTempDirectory("eternalchase").toFile());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            game.start();
            console = new Console(game);
        }
        return game;
    }

    public static File dir() { return game().dir; }

    /** Runs console actions (one per argument) and returns everything they printed. */
    public static String play(String... actions) {
        game();
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true, StandardCharsets.UTF_8));
        try {
            for (String a : actions) {
                // Echoing each action as "> action" lets tests split output at a command, as in
                // indexOf("> wait 200").
                System.out.println("> " + a);
                console.run(a);
            }
        } finally {
            // Restoring System.out in finally keeps later output from being swallowed if an action
            // throws.
            System.setOut(old);
        }
        String out = buf.toString(StandardCharsets.UTF_8);
        // Also prints the captured text to the real output, so it appears in the test log.
        old.print(out);
        return out;
    }
}
