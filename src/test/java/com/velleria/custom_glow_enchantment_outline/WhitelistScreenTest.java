/*
 * Drives the whitelist screen through Game.run scripts of key, click, type, scroll and hold steps,
 * then checks the returned log for drawn text, edit box contents and the saved config file. Each
 * "frame" step gives a numbered frame in the log, counted from 1, so a slice between "frame N"
 * markers or Game.lastFrame isolates one frame. Rows sit 20 pixels apart from y=52.
 */
package com.velleria.custom_glow_enchantment_outline;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The whitelist screen, opened from the settings screen. */
class WhitelistScreenTest {
    /**
     * Key codes are GLFW's: 296 is F7 and 257 Enter, and CLEAR sends Ctrl+A and then Backspace
     * (259) to empty the focused box.
     */
    static final String F7 = "key 296", OPEN = "click 230 268", BOX = "click 200 220", ENTER = "key 257",
            CLEAR = "key 65 ctrl\nkey 259", HAND = "click 230 260";
    @TempDir Path dir;

    /**
     * Returns capture group 1 of every match in log order, so the regex needs exactly one group.
     */
    static List<String> all(String regex, String out) {
        List<String> found = new ArrayList<>();
        Matcher m = Pattern.compile(regex).matcher(out);
        while (m.find()) found.add(m.group(1));
        return found;
    }

    @Test
    void typedIdsAreCheckedBeforeTheyAreAdded() throws Exception {
        // The expected messages show minecraft: put before bare ids, "Stone" lower-cased, and the
        // click at 410,220 submitting like Enter.
        String out = Game.run(dir, F7, OPEN, BOX, "type bad id!", ENTER, "frame", CLEAR, "type minecraft:nope",
                "click 410 220", "frame", BOX, CLEAR, "type totem_of_undying", ENTER, "frame", CLEAR, "type Stone",
                ENTER, "frame");
        assertTrue(out.contains("text \"Invalid id: minecraft:bad id!\" x=180 y=240 color=#FFFF5555"), out);
        assertTrue(out.contains("text \"Unknown item: minecraft:nope\" x=180 y=240 color=#FFFF5555"), out);
        assertTrue(out.contains("text \"Already listed: minecraft:totem_of_undying\" x=180 y=240 color=#FFFF5555"), out);
        String last = Game.lastFrame(out);
        for (String s : new String[] {"text \"Added: minecraft:stone\" x=180 y=240 color=#FFFFD08A",
                "editbox \"\" x=180", "text \"1-2/2\"", "text \"Stone\" x=206 y=72 color=#FFFFFFFF"}) {
            assertTrue(last.contains(s), s + "\n" + out);
        }
    }

    @Test
    void suggestionsAreTakenWithTabArrowsOrAClick() throws Exception {
        // For "s", shield is listed first and highlighted. Up then Tab takes stone, and Down,
        // Down, Tab takes shield. Clicking a suggestion only fills the box, so the list stays at
        // one row.
        String out = Game.run(dir, F7, OPEN, BOX, "type s", "frame", "key 265", "key 258", "frame", CLEAR, "type s",
                "key 264", "key 264", "key 258", "frame", CLEAR, "type minecraft:", "frame", "click 200 165", "frame");
        assertTrue(out.contains("text \"minecraft:shield\" x=183 y=188 color=#FFFFFF55\n"
                + "  text \"minecraft:stone\" x=183 y=200 color=#FFBBBBBB"), out);
        assertEquals(List.of("s", "minecraft:stone", "minecraft:shield", "minecraft:", "minecraft:enchanting_table"),
                all("editbox \"(.*)\" x=180", out));
        assertEquals(List.of("clock", "diamond_sword", "enchanting_table", "glass", "shield", "stone"),
                all("text \"minecraft:(\\w+)\" x=183", out.substring(out.indexOf("frame 4"), out.indexOf("frame 5"))));
        assertTrue(Game.lastFrame(out).contains("text \"1-1/1\""), out);
    }

    @Test
    void addHeldItemNeedsSomethingInTheHand() throws Exception {
        String out = Game.run(dir, F7, OPEN, HAND, "frame", "hold minecraft:diamond_sword", HAND, "frame", HAND, "frame");
        assertTrue(out.contains("text \"Your main hand is empty\" x=180 y=240 color=#FFFF5555"), out);
        assertTrue(out.contains("text \"Added: minecraft:diamond_sword\" x=180 y=240 color=#FFFFD08A"), out);
        assertTrue(out.contains("text \"Diamond Sword\" x=206 y=72 color=#FFFFFFFF"), out);
        assertTrue(Game.lastFrame(out).contains("text \"Already listed: minecraft:diamond_sword\""), out);
    }

    @Test
    void waiveAndRemoveChangeTheRowsAndDoneSaves() throws Exception {
        // A click at x=420 toggles a row's waiver and one at x=445 removes the row. The test
        // expects the totem white, stone drawn in #FFFFD08A and saved with ignoreEnchantment true,
        // and the top row gone. The click at 230,284 then returns to OutlineConfigScreen.
        String out = Game.run(dir, F7, OPEN, BOX, "type stone", ENTER, "click 420 50", "click 420 70", "frame",
                "click 445 50", "frame", "click 230 284", "frame");
        assertTrue(out.contains("text \"Totem of Undying\" x=206 y=52 color=#FFFFFFFF\n"), out);
        assertTrue(out.contains("text \"Stone\" x=206 y=72 color=#FFFFD08A\n"), out);
        String removed = out.substring(out.indexOf("frame 2"), out.indexOf("frame 3"));
        assertTrue(removed.contains("text \"1-1/1\"") && removed.contains("text \"Stone\" x=206 y=52 color=#FFFFD08A")
                && !removed.contains("Totem"), out);
        assertTrue(out.contains("screen opened OutlineConfigScreen\nframe 3\n"), out);
        assertEquals("[{\"id\":\"minecraft:stone\",\"ignoreEnchantment\":true}]", JsonParser.parseString(Files.readString(
                dir.resolve("config/custom_glow_enchantment_outline.json"))).getAsJsonObject().get("whitelist").toString());
    }

    @Test
    void theWheelScrollsTheRowsOneAtATime() throws Exception {
        StringBuilder list = new StringBuilder();
        // Nine single-digit ids, since the count regex matches one digit per number.
        for (int i = 1; i <= 9; i++) list.append(i > 1 ? "," : "").append("{\"id\":\"a:").append(i).append("\"}");
        Game.config(dir, "{\"whitelist\":[" + list + "]}");
        String out = Game.run(dir, F7, OPEN, "frame", "scroll 300 100 -1", "scroll 300 100 -3", "frame",
                "scroll 300 100 1", "frame", "scroll 300 100 -1", "click 445 50", "frame");
        // Eight rows fit, from y=52 to y=192. With nine entries, -1 shows 2-9, a further -3 stays
        // clamped there, and +1 returns to 1-8. Scrolling down again and removing the top row,
        // a:2, leaves eight entries, so the view clamps back to 1-8/8.
        assertEquals(List.of("1-8/9", "2-9/9", "1-8/9", "1-8/8"), all("text \"(\\d-\\d/\\d)\"", out));
        assertEquals(List.of("a:1", "a:2", "a:1", "a:1"), all("text \"(a:\\d)\" x=206 y=52", out));
        assertEquals(List.of("a:8", "a:9", "a:8", "a:9"), all("text \"(a:\\d)\" x=206 y=192", out));
    }
}
