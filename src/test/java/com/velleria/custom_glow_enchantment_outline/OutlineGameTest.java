/*
 * Runs the game with a written settings file and scripted commands, splits the output into frames,
 * and checks which outline draws each frame holds, with their vertex counts and colours. The tests
 * cover the whitelist and enchantment rule, the separate totem and shield switches, and the self
 * display mode. They also cover the first-person and shader-pack paths, the shadow pass, the
 * colour modes, the durability alert and the hull count for each kind of item. assertLatePass
 * checks that the colour draw, the item's own draw and the depth draw come in that order.
 */
package com.velleria.custom_glow_enchantment_outline;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in game (own JVM) and checks which outlines each frame draws. */
class OutlineGameTest {
    static final String HULL = "draw custom_glow_enchantment_outline_hull", DEPTH = "draw custom_glow_enchantment_outline_depth",
            MOD = "custom_glow", SWORD = "minecraft:diamond_sword", TOTEM = "minecraft:totem_of_undying",
            LIST = "\"whitelist\":[{\"id\":\"" + TOTEM + "\",\"ignoreEnchantment\":true}";
    @TempDir
    Path dir;

    /** Starts with the settings {@code json} (without braces) and returns the frames' texts, frame 1 first. */
    String[] frames(String json, String... commands) throws Exception {
        Game.config(dir, "{" + json + "}");
        // Splitting on each "frame N" line leaves the text before frame 1 at index 0, which the
        // copy drops. Each remaining part runs from one frame line to the next.
        String[] parts = Game.run(dir, commands).split("(?m)^frame \\d+\\R");
        return Arrays.copyOfRange(parts, 1, parts.length);
    }

    static String list(String... ids) {
        StringBuilder s = new StringBuilder(LIST);
        // The added ids carry no ignoreEnchantment, so it stays false and the item must be
        // enchanted; the totem entry from LIST keeps its waiver.
        for (String id : ids) s.append(",{\"id\":\"minecraft:").append(id).append("\"}");
        return s.append("]").toString();
    }

    /** Vertex count and colour (AARRGGBB) of each outline colour draw. */
    static List<String[]> hulls(String text) {
        List<String[]> out = new ArrayList<>();
        for (Matcher m = Pattern.compile(HULL + " vertices=(\\d+) color=#(\\w+)").matcher(text); m.find(); )
            out.add(new String[] {m.group(1), m.group(2)});
        return out;
    }

    /** Asserts colour draw, then {@code replay}, then depth draw, all at or after {@code from}. */
    static void assertLatePass(String frame, int from, String replay) {
        int hull = frame.indexOf(HULL, from), item = frame.indexOf(replay, hull), depth = frame.indexOf(DEPTH, item);
        // A missing marker gives -1 and fails one of the comparisons, as does a wrong order.
        assertTrue(from >= 0 && hull >= from && item > hull && depth > item, frame);
    }

    @Test
    void listedEnchantedSwordGetsColourReplayThenDepthOnlyThatOne() throws Exception {
        String[] f = frames(list("diamond_sword"), "view third", "hold " + SWORD + " enchanted", "frame",
                "hold " + SWORD, "frame", "hold minecraft:clock enchanted", "frame");
        assertLatePass(f[0], 0, "item " + SWORD + " quads");
        assertFalse(f[1].contains(MOD), f[1]); // not enchanted
        assertFalse(f[2].contains(MOD), f[2]); // not listed
        f = frames("\"outlineEnabled\":false," + list("diamond_sword"), "view third", "hold " + SWORD + " enchanted", "frame",
                "hold " + TOTEM, "frame");
        assertFalse(f[0].contains(MOD), f[0]);
        assertTrue(f[1].contains(HULL), f[1]); // the totem has its own switch
    }

    @Test
    void totemAndShieldHaveTheirOwnSwitchesTotemItsOwnColour() throws Exception {
        String[] f = frames(list("shield"), "view third", "hold " + TOTEM, "frame", "hold minecraft:shield enchanted", "frame");
        // The totem's default colour FFF3A5, with full alpha.
        assertEquals("FFFFF3A5", hulls(f[0]).get(0)[1]);
        assertLatePass(f[1], 0, "item minecraft:shield custom");
        // The custom renderer's board: 6 faces -> 6 shells x 6 faces x 4 vertices.
        assertArrayEquals(new String[] {"144", "FFD088FC"}, hulls(f[1]).get(0));
        f = frames("\"totemEnabled\":false,\"shieldEnabled\":false," + list("shield", "diamond_sword"), "view third",
                "hold " + TOTEM, "frame", "hold minecraft:shield enchanted", "frame", "hold " + SWORD + " enchanted", "frame");
        assertFalse(f[0].contains(MOD), f[0]);
        assertFalse(f[1].contains(MOD), f[1]);
        assertTrue(f[2].contains(HULL), f[2]);
    }

    @Test
    void selfModeOutlinesOnlyThePlayersItem() throws Exception {
        String[] f = frames("\"displayMode\":\"self\"," + list("shield"), "view third", "hold " + TOTEM,
                "mob minecraft:shield enchanted", "frame");
        assertLatePass(f[0], 0, "item " + TOTEM + " quads");
        // 480 is 20 hulls x 6 faces x 4 vertices, the totem's count alone, so the mob's enchanted
        // shield adds nothing.
        assertEquals("480", hulls(f[0]).get(0)[0], f[0]); // the totem's hulls alone
        assertFalse(f[0].substring(f[0].indexOf(HULL)).contains("shield custom"), f[0]);
    }

    @Test
    void firstPersonGoesIntoTheHandBuffersOrTheIrisStamp() throws Exception {
        String[] f = frames(list(), "view first", "hold " + TOTEM, "frame", "shaders on", "frame");
        int hand = f[0].indexOf("first_person_right_hand");
        // Without shaders, the first-person outline is written after the hand marker, into the
        // hand buffers, with no depth draw.
        assertTrue(hand >= 0 && f[0].indexOf(HULL) > hand && !f[0].contains(DEPTH), f[0]);
        hand = f[1].indexOf("first_person_right_hand");
        assertFalse(f[1].substring(0, hand).contains(MOD), f[1]);
        // With shaders on, nothing from the mod appears before the hand marker, and the late pass
        // starts after the item_cutout draw that follows it.
        assertLatePass(f[1], f[1].indexOf("draw item_cutout", hand), "item " + TOTEM + " quads");
    }

    @Test
    void nothingIsOutlinedInTheShadowPass() throws Exception {
        String f = frames(list(), "view third", "shaders on", "hold " + TOTEM, "frame")[0];
        int main = f.indexOf("main pass");
        // The shadow pass prints before the main pass and must hold no mod draw.
        assertTrue(f.indexOf("shadow pass") >= 0 && main > 0 && !f.substring(0, main).contains(MOD), f);
        assertLatePass(f, main, "item " + TOTEM + " quads");
    }

    @Test
    void colourIsTheProfileHexOrTheGlobalRainbow() throws Exception {
        String[] f = frames("\"colorHex\":\"#3060C0\"," + list("diamond_sword"), "view third", "hold " + SWORD + " enchanted", "frame");
        assertEquals("FF3060C0", hulls(f[0]).get(0)[1]);
        f = frames("\"rainbowMode\":\"global\"," + list("diamond_sword"), "view third", "hold " + SWORD + " enchanted", "frame");
        // Parsed as a long because an FF alpha puts the value past Integer.MAX_VALUE; the cast
        // keeps the low 32 bits.
        int rgb = (int) Long.parseLong(hulls(f[0]).get(0)[1], 16);
        List<Integer> c = Arrays.asList(rgb >> 16 & 255, rgb >> 8 & 255, rgb & 255);
        // A fully saturated hue has one channel at 255 and one at 0, which the default D088FC does
        // not.
        assertTrue(Collections.max(c) == 255 && Collections.min(c) == 0, Integer.toHexString(rgb));
        assertNotEquals(0xD088FC, rgb & 0xFFFFFF);
    }

    @Test
    void durabilityAlertPullsTowardRedFromTwoPercentLeft() throws Exception {
        // Max 1561: damage 1529 leaves 2.05 %, 1530 leaves 1.99 %. The pulse is wall-clock driven, so many frames.
        List<String> cmds = new ArrayList<>(List.of("view third", "hold " + SWORD + " enchanted damage 1529", "frame",
                "hold " + SWORD + " enchanted damage 1530"));
        // 1000 frames give the wall-clock pulse time to move the colour away from the base.
        cmds.addAll(Collections.nCopies(1000, "frame"));
        String[] f = frames(list("diamond_sword"), cmds.toArray(String[]::new));
        assertEquals("FFD088FC", hulls(f[0]).get(0)[1]);
        boolean pulled = false;
        for (int i = 1; i < f.length; i++) {
            int rgb = (int) Long.parseLong(hulls(f[i]).get(0)[1], 16), r = rgb >> 16 & 255, g = rgb >> 8 & 255, b = rgb & 255;
            // On the line D088FC -> FF0000: every channel moved by the same fraction t (up to truncation).
            double t = 1 - b / 252.0;
            assertEquals(0xD0 + t * (0xFF - 0xD0), r, 1.5, Integer.toHexString(rgb));
            assertEquals(0x88 * (1 - t), g, 1.5, Integer.toHexString(rgb));
            pulled |= b < 0xFC;
        }
        // At least one frame must have moved off the base blue, or the alert never fired.
        assertTrue(pulled);
        f = frames("\"durabilityAlertEnabled\":false," + list("diamond_sword"), "view third",
                "hold " + SWORD + " enchanted damage 1560", "frame");
        // With the alert off, even damage 1560, which leaves one point, keeps the base colour.
        assertEquals("FFD088FC", hulls(f[0]).get(0)[1]);
    }

    @Test
    void spriteBlockAndGlassGiveTheirHulls() throws Exception {
        String[] f = frames(list("stone", "glass"), "view third", "hold " + TOTEM, "frame",
                "hold minecraft:stone enchanted", "frame", "hold minecraft:glass enchanted", "frame");
        // Vertices = hulls x 6 faces x 4. Hulls = merged edge runs that OutlineTracer finds on the 16x16 alpha mask:
        // totem (flat sprite, traced once): 10 horizontal + 10 vertical runs = 20 -> 480;
        // stone (all opaque): one plain shell per cube face = 6 -> 144;
        // glass (1-texel opaque frame, clear inside): per face 4 outer + 4 inner bars = 8, x 6 faces = 48 -> 1152.
        int[] expected = {480, 144, 1152};
        for (int i = 0; i < 3; i++) {
            assertEquals(String.valueOf(expected[i]), hulls(f[i]).get(0)[0], f[i]);
            // The depth draw must cover the same vertex count as the colour draw.
            assertTrue(f[i].contains(DEPTH + " vertices=" + expected[i]), f[i]);
        }
    }
}
