// Stand-in for Forge 47's FMLPaths: plain behaviour so the mod runs without the game.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.*;

public enum FMLPaths {
    CONFIGDIR;

    private static Path gameDir = Paths.get(".");

    public static void setGameDir(Path dir) { gameDir = dir; }

    /** gameDir/config, created when missing. */
    public Path get() {
        Path dir = gameDir.resolve("config");
        try {
            // Creates it on each call; Forge does so once at setup.
            return Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
