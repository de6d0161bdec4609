/*
 * Runs the game's main class in a child JVM, using this JVM's own java binary and classpath. It
 * writes the commands to the child's input and returns everything it printed. config writes the
 * settings file before a run, and lastFrame cuts the output down to the final frame for
 * assertions.
 */
package com.velleria.custom_glow_enchantment_outline;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

/** Starts the stand-in game as the README does, in its own JVM, feeds it commands and returns what it printed. */
public final class Game {
    private Game() {}

    public static String run(Path gameDir, String... commands) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main",
                "--gameDir", gameDir.toString()).redirectErrorStream(true).start();
        try (OutputStream in = process.getOutputStream()) {
            // quit is appended so the game ends once the commands are used up.
            in.write((String.join("\n", commands) + "\nquit\n").getBytes(StandardCharsets.UTF_8));
        }
        // Reads all output before waiting, so the child cannot stall on a full output pipe; stderr
        // is merged into the same text.
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A run longer than 60 seconds or a non-zero exit fails, with the whole output as the
        // message.
        if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0) throw new AssertionError(out);
        return out;
    }

    /** Writes the settings file that the next start reads; fields left out keep their defaults. */
    public static void config(Path gameDir, String json) throws IOException {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/custom_glow_enchantment_outline.json"), json);
    }

    /** The part of the output from the last "frame N" line on. */
    public static String lastFrame(String out) {
        // With no frame line, lastIndexOf gives -1 and substring throws.
        return out.substring(out.lastIndexOf("frame "));
    }
}
