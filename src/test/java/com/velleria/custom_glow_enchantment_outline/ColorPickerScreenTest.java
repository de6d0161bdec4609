/*
 * Drives the settings screen's colour picker through a game process and checks the drawn output
 * and the saved file. The first test picks a colour and follows it back into the settings row and
 * the JSON. The second leaves the picker by a click outside it and checks that the picker's
 * texture is registered and then released, in that order.
 */
package com.velleria.custom_glow_enchantment_outline;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The colour picker, opened by the weapons row's chroma button. */
class ColorPickerScreenTest {
    static final String TEXTURE = "minecraft:dynamic/custom_glow_color_picker_1";
    @TempDir Path dir;

    @Test
    void aClickInThePanelSetsTheColourRow() throws Exception {
        String out = Game.run(dir, "key 296", "click 438 130", "frame", "click 320 148", "frame", "click 10 10",
                "frame", "key 256");
        assertTrue(out.contains("blit " + TEXTURE + " x=224 y=116 w=192 h=128 exists"), out);
        assertTrue(out.contains("fill x1=426 y1=116 x2=446 y2=136 color=#FFD088FC"), out);
        // Frame 2 is the one right after the click in the panel, so its swatch shows the picked
        // colour while the picker is still open.
        String picked = out.substring(out.indexOf("frame 2"), out.indexOf("frame 3"));
        assertTrue(picked.contains("screen \"Pick a Color\"") && picked.contains("x2=446 y2=136 color=#FF007E81"), out);
        assertTrue(Game.lastFrame(out).contains("text \"#007E81\" x=374 y=126 color=#FFFFFFFF"), out);
        assertTrue(Files.readString(dir.resolve("config/custom_glow_enchantment_outline.json"))
                .contains("\"colorHex\": \"#007E81\""));
    }

    @Test
    void aClickOutsideReturnsToTheSettingsAndReleasesTheTexture() throws Exception {
        // x=223 is one pixel left of the panel blitted at x=224, so this click lands outside it.
        String out = Game.run(dir, "key 296", "click 438 130", "click 223 116", "frame");
        assertTrue(out.contains("screen opened ColorPickerScreen\ntexture registered " + TEXTURE
                + "\ntexture released " + TEXTURE + "\nscreen opened OutlineConfigScreen\n"), out);
        assertTrue(Game.lastFrame(out).contains("text \"#D088FC\" x=374 y=126 color=#FFFFFFFF"), out);
    }
}
