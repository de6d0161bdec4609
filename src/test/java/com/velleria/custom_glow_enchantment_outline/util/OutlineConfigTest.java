/*
 * Checks OutlineConfig. Load falls back to defaults for a missing or unreadable file,
 * whitelistAllows applies the listed items and their waivers, and save followed by load keeps
 * every changed field. Each test loads its own file from the shared temp folder.
 */
package com.velleria.custom_glow_enchantment_outline.util;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.loading.FMLPaths;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OutlineConfigTest {
    private static final String SWORD = "minecraft:diamond_sword", TOTEM = "minecraft:totem_of_undying";

    @TempDir
    static Path dir;

    @BeforeAll
    static void gameDir() {
        // Keeps INSTANCE's config folder out of the working directory.
        FMLPaths.setGameDir(dir);
    }

    @Test
    void listedItemsNeedTheEnchantmentUnlessWaived() {
        // The defaults already list the totem, so the sword added here is index 1.
        OutlineConfig config = OutlineConfig.load(dir.resolve("none.json"));
        config.addToWhitelist(SWORD);
        // The second argument is whether the item is enchanted. A listed item needs it unless
        // waived, an unlisted one is refused, and the waived default totem passes without it.
        assertTrue(config.whitelistAllows(SWORD, true));
        assertFalse(config.whitelistAllows(SWORD, false));
        assertFalse(config.whitelistAllows("minecraft:stick", true));
        assertTrue(config.whitelistAllows(TOTEM, false));
        config.whitelist.get(1).ignoreEnchantment = true;
        assertTrue(config.whitelistAllows(SWORD, false));
        config.removeFromWhitelist(SWORD);
        assertFalse(config.whitelistAllows(SWORD, true));
    }

    @Test
    void noFileOrABadFileGivesTheDefaults() throws Exception {
        // Malformed JSON must give the same defaults as no file.
        Files.writeString(dir.resolve("bad.json"), "{not json");
        for (String name : new String[] {"none.json", "bad.json"}) {
            OutlineConfig config = OutlineConfig.load(dir.resolve(name));
            assertEquals(0xD088FC, config.colorRgb());
            assertEquals(1f, config.thicknessPixels());
            assertEquals(1, config.whitelist.size());
            assertTrue(config.whitelistAllows(TOTEM, false));
        }
    }

    @Test
    void savedSettingsLoadBack() {
        Path file = dir.resolve("saved.json");
        OutlineConfig config = OutlineConfig.load(file);
        config.totemThickness = 5;
        config.totemColorHex = "#00FF10";
        config.rainbowMode = "global";
        config.rainbowSpeed = 0.25f;
        config.shieldEnabled = false;
        config.addToWhitelist(SWORD);
        config.save();

        OutlineConfig loaded = OutlineConfig.load(file);
        // The stored 5 reads back as 2.5 pixels, and the hex string as 0x00FF10.
        assertEquals(2.5f, loaded.totemThicknessPixels());
        assertEquals(0x00FF10, loaded.totemColorRgb());
        assertEquals("global", loaded.rainbowMode);
        assertEquals(0.25f, loaded.rainbowSpeed);
        assertFalse(loaded.shieldEnabled);
        assertTrue(loaded.whitelistAllows(SWORD, true) && !loaded.whitelistAllows(SWORD, false));
        assertTrue(loaded.whitelistAllows(TOTEM, false));
    }
}
