/*
 * Checks OutlineTracer.trace on small grids where, with these arguments, cell (c, r) is the unit
 * square from (c, r): the expected boxes form a band T outside and INSET inside every solid edge,
 * from z 7 to 9.
 */
package com.velleria.custom_glow_enchantment_outline.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

class OutlineTracerTest {
    private static final float T = 0.25f, INSET = 0.1f;

    private static List<OutlineSilhouette.Quad> trace(int cols, int rows, OutlineTracer.Solid solid) {
        return OutlineTracer.trace(cols, rows, solid, 0f, 0f, 1f, 1f, T, INSET, 7f, 9f);
    }

    /**
     * Strict comparisons, so a point on a box edge counts as uncovered.
     */
    private static boolean covered(List<OutlineSilhouette.Quad> boxes, float x, float y) {
        return boxes.stream().anyMatch(b -> x > b.x1() && x < b.x2() && y > b.y1() && y < b.y2());
    }

    @Test
    void oneCellGetsTheBandAroundItAndNothingPastTheInset() {
        List<OutlineSilhouette.Quad> boxes = trace(1, 1, (c, r) -> true);
        assertEquals(4, boxes.size());
        for (OutlineSilhouette.Quad b : boxes) assertTrue(b.z1() == 7f && b.z2() == 9f);
        // Samples never fall on a box edge; covered exactly within T outside and INSET inside.
        for (int i = 0; i < 100; i++) {
            for (int j = 0; j < 100; j++) {
                // Samples end in an odd thousandth, so none lands on an edge such as -0.25, 0.1 or
                // 1.25.
                float x = -0.495f + i * 0.02f, y = -0.495f + j * 0.02f;
                float dx = Math.abs(x - 0.5f), dy = Math.abs(y - 0.5f);
                boolean band = dx < 0.5f + T && dy < 0.5f + T && !(dx < 0.5f - INSET && dy < 0.5f - INSET);
                assertEquals(band, covered(boxes, x, y), x + "," + y);
            }
        }
    }

    @Test
    void holeEdgesAreOutlinedToo() {
        List<OutlineSilhouette.Quad> boxes = trace(3, 3, (c, r) -> c != 1 || r != 1);
        // Four boxes for the outer edge and four for the hole's edges; the point 1.5,1.5 is 0.5
        // from each hole edge, past T.
        assertEquals(8, boxes.size());
        assertTrue(covered(boxes, 1.1f, 1.5f) && covered(boxes, 1.9f, 1.5f) && covered(boxes, 1.5f, 1.1f)
                && covered(boxes, 1.5f, 1.9f) && covered(boxes, 1.1f, 1.1f));
        assertFalse(covered(boxes, 1.5f, 1.5f));
    }

    @Test
    void runsAlongAnEdgeMergeIntoOneBox() {
        List<OutlineSilhouette.Quad> boxes = trace(3, 1, (c, r) -> true);
        assertEquals(4, boxes.size());
        // The three cells' edge at y=0 is one box from x=-T to 3+T.
        assertTrue(boxes.contains(new OutlineSilhouette.Quad(-T, -T, 3 + T, INSET, 7f, 9f)));
    }

    @Test
    void emptyGridGivesNoBoxes() {
        assertTrue(trace(4, 4, (c, r) -> false).isEmpty());
    }
}
