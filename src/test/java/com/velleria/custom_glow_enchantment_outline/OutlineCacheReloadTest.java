/*
 * Runs the game inside the test's JVM, so the mod's static geometry caches can be read by
 * reflection. They are read once after a frame has filled them and once after a reload. Standard
 * input is swapped for two parts joined in sequence, and the switch to the second part is where
 * the first measurement is taken.
 */
package com.velleria.custom_glow_enchantment_outline;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the game in this JVM (a fork of its own under reuseForks=false) to look at the mod's geometry caches. */
class OutlineCacheReloadTest {
    /**
     * Pairs of class and static field names; each field must hold a Map, which is read for its
     * size.
     */
    private static final String[][] CACHES = {{"OutlineSilhouette", "CACHE"}, {"ModelOutline", "CACHE"},
            {"ModelOutline", "FLAT_CACHE"}, {"CustomRendererGeometry", "FACES"}, {"CustomRendererGeometry", "HULLS"}};

    private static List<Integer> sizes() {
        List<Integer> sizes = new ArrayList<>();
        try {
            for (String[] c : CACHES) {
                var field = Class.forName("com.velleria.custom_glow_enchantment_outline.client." + c[0]).getDeclaredField(c[1]);
                field.setAccessible(true);
                sizes.add(((Map<?, ?>) field.get(null)).size());
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return sizes;
    }

    private static InputStream text(String s) {
        return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void reloadEmptiesTheThreeGeometryCaches(@TempDir Path dir) throws Exception {
        Game.config(dir, "{\"whitelist\":[{\"id\":\"minecraft:totem_of_undying\",\"ignoreEnchantment\":true},"
                + "{\"id\":\"minecraft:shield\"},{\"id\":\"minecraft:stone\"}]}");
        List<Integer> afterFrame = new ArrayList<>();
        // The game reads the second part only once it has run every command of the first, so the caches are
        // measured between "frame" and "reload".
        Iterator<InputStream> parts = List.of(
                text("view third\nmob minecraft:shield enchanted\nmob minecraft:stone enchanted\n"
                        + "mob minecraft:totem_of_undying\nframe\n"),
                text("reload\nquit\n")).iterator();
        InputStream in = System.in;
        // SequenceInputStream takes the first part when built and asks for the next only when the
        // current one is exhausted. At that moment parts has nothing left, so sizes is recorded
        // then.
        System.setIn(new SequenceInputStream(new Enumeration<>() {
            public boolean hasMoreElements() { return parts.hasNext(); }
            public InputStream nextElement() {
                InputStream next = parts.next();
                if (!parts.hasNext()) afterFrame.addAll(sizes());
                return next;
            }
        }));
        try {
            // Called directly rather than through Game.run, so the caches read afterwards live in
            // this JVM.
            net.minecraft.client.main.Main.main(new String[] {"--gameDir", dir.toString()});
        } finally {
            // Restores the real input even when main throws.
            System.setIn(in);
        }
        // All five caches must be non-empty after the frame, and all must be empty after reload
        // and quit.
        assertTrue(afterFrame.size() == 5 && !afterFrame.contains(0), "filled after the frame: " + afterFrame);
        assertEquals(List.of(0, 0, 0, 0, 0), sizes());
    }
}
