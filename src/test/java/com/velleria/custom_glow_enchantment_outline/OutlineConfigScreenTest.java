/*
 * Opens the settings screen with F7 in a game process and drives its controls with clicks, keys,
 * typed text and clipboard content. It then reads the drawn frames and the saved JSON. colorBox
 * pulls the colour box's text and colour out of every frame, so a whole session can be compared as
 * one list.
 */
package com.velleria.custom_glow_enchantment_outline;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The settings screen (F7): its controls, saving, and the weapons colour row (HexEditBox). */
class OutlineConfigScreenTest {
    /**
     * CLEAR holds two commands separated by a newline, which Game.run passes on as two lines.
     */
    static final String F7 = "key 296", ESC = "key 256", BOX = "click 380 130", CLEAR = "key 65 ctrl\nkey 259",
            PASTE = "key 86 ctrl";
    @TempDir Path dir;

    String file() throws Exception {
        return Files.readString(dir.resolve("config/custom_glow_enchantment_outline.json"));
    }

    /** Text and colour of the weapons colour box in each frame, e.g. "#D088FC FFFFFFFF". */
    static List<String> colorBox(String out) {
        List<String> found = new ArrayList<>();
        Matcher m = Pattern.compile("text \"(#?\\w*)\" x=374 y=126 color=#(\\w+)").matcher(out);
        while (m.find()) found.add(m.group(1) + " " + m.group(2));
        return found;
    }

    @Test
    void f7OpensTheSettingsScreenButNotOverAnotherScreen() throws Exception {
        String out = Game.run(dir, F7, "frame", "click 230 268", F7, "frame");
        assertTrue(out.substring(out.indexOf("frame 1"), out.indexOf("frame 2")).contains("screen \"Glow Outline Settings\""), out);
        int opened = out.indexOf("screen opened OutlineConfigScreen");
        // The settings screen must open exactly once: the second F7 comes while the whitelist
        // screen is up and opens nothing.
        assertTrue(opened >= 0 && opened == out.lastIndexOf("screen opened OutlineConfigScreen"), out);
        assertTrue(out.contains("screen opened WhitelistScreen"), out);
        assertTrue(Game.lastFrame(out).contains("screen \"Outline Whitelist\""), out);
    }

    @Test
    void everyControlChangesTheConfigAndDoneSavesItForTheNextStart() throws Exception {
        String out = Game.run(dir, F7, "click 330 76", "click 120 76", "click 449 100", "frame",
                "key 262", "key 262", "key 262", "key 263", "click 330 148", "click 330 172", "click 230 196",
                "click 224 220", "click 230 244", "frame", "click 230 292");
        assertTrue(out.contains("slider \"Thickness: Thick\" x=326 y=96 w=200 h=20 value=0.500"), out);
        String[] labels = {"button \"Outline: OFF\" x=326", "button \"Outline: OFF\" x=114", "Thickness: Heavy",
                "Durability Alert: OFF", "Shield Outline: OFF", "Rainbow: Global", "Rainbow Speed: 1%", "Show On: Only Me"};
        for (String label : labels) assertTrue(Game.lastFrame(out).contains(label), label + "\n" + out);
        assertTrue(out.endsWith("screen closed\n"), out);
        String json = file();
        // totemThickness stays 2 while outlineThickness becomes 4, so the slider keys change only
        // the weapons row.
        for (String field : new String[] {"\"outlineEnabled\": false", "\"totemEnabled\": false",
                "\"outlineThickness\": 4", "\"totemThickness\": 2", "\"durabilityAlertEnabled\": false",
                "\"shieldEnabled\": false", "\"rainbowMode\": \"global\"", "\"totemRainbowMode\": \"global\"",
                "\"rainbowSpeed\": 0.01", "\"totemRainbowSpeed\": 0.01", "\"displayMode\": \"self\""}) {
            assertTrue(json.contains(field), field + "\n" + json);
        }
        // A fresh run on the same folder must show the same labels, which proves they were read
        // back from the file.
        String again = Game.lastFrame(Game.run(dir, F7, "frame"));
        for (String label : labels) assertTrue(again.contains(label), label + "\n" + again);
    }

    @Test
    void colourRowTakesHexTypingAndStoresOnlyCompleteValues() throws Exception {
        String out = Game.run(dir, F7, BOX, CLEAR, "type zz#12g3", "frame", ESC, F7, "frame",
                BOX, CLEAR, "type #abc123ff", "frame", ESC, F7, "frame", "click 460 130", "frame", ESC);
        // zz#12g3 keeps only #123, drawn red as incomplete, and is not stored, so reopening shows
        // #D088FC. #abc123ff stops at six digits, is stored, and comes back as #ABC123. After the
        // click at 460 130 the box shows #D088FC, which the file then holds.
        assertEquals(List.of("#123 FFFF5555", "#D088FC FFFFFFFF", "#abc123 FFFFFFFF", "#ABC123 FFFFFFFF",
                "#D088FC FFFFFFFF"), colorBox(out));
        assertTrue(file().contains("\"colorHex\": \"#D088FC\""), file());
    }

    @Test
    void colourRowPastesTheHexFormsAndCopiesTheWholeValue() throws Exception {
        String out = Game.run(dir, F7, BOX, "clipboard #a1b2c3", PASTE, "frame", "clipboard 0Xff8800", PASTE, "frame",
                "clipboard abcdef", PASTE, "frame", "clipboard 1ac", PASTE, "frame", "clipboard 12345678", PASTE,
                "frame", "key 67 ctrl", ESC);
        // Each paste shows an accepted form: a leading # or 0X is dropped and digits are
        // upper-cased. The three-digit 1ac doubles each digit to #11AACC, and the eight-digit
        // 12345678 is refused, leaving #11AACC.
        assertEquals(List.of("#A1B2C3 FFFFFFFF", "#FF8800 FFFFFFFF", "#ABCDEF FFFFFFFF", "#11AACC FFFFFFFF",
                "#11AACC FFFFFFFF"), colorBox(out));
        // The final key command puts the whole value, with its #, on the clipboard, and the last
        // pasted value reaches the file.
        assertTrue(out.endsWith("clipboard \"#11AACC\"\nscreen closed\n"), out);
        assertTrue(file().contains("\"colorHex\": \"#11AACC\""), file());
    }
}
