/*
 * Turns a grid of solid and empty cells into boxes that draw a band along its outer and inner
 * borders. trace scans each row twice for horizontal edges and each column twice for vertical
 * ones. It asks the Solid callback about each cell and, through at, treats anything past the grid
 * as empty. Consecutive edge cells along one line become a single Quad, emitted when the run
 * breaks.
 */
package com.velleria.custom_glow_enchantment_outline.client;

import java.util.ArrayList;
import java.util.List;

/**
 * Traces the edges of a grid of solid and empty cells into outline boxes.
 */
public final class OutlineTracer {
    /** Whether the cell at (col, row) is solid. */
    @FunctionalInterface
    public interface Solid {
        boolean solid(int col, int row);
    }

    private OutlineTracer() {}

    /**
     * Boxes covering a band {@code thickness} wide outside every edge between a solid cell and an
     * empty cell or the grid border, reaching {@code inset} back over the solid side. Cell (c, r)
     * spans originX + c * cellW and originY + r * cellH by one cell. Runs along one edge line are
     * merged into one box.
     */
    static List<OutlineSilhouette.Quad> trace(int cols, int rows, Solid solid, float originX, float originY,
                                              float cellW, float cellH, float thickness, float inset,
                                              float z1, float z2) {
        List<OutlineSilhouette.Quad> out = new ArrayList<>();
        // Bottom (side -1) and top (side +1) edges of each row, merged along the row. These bars
        // reach thickness past both run ends, which covers the corners.
        for (int r = 0; r < rows; r++) {
            for (int side = -1; side <= 1; side += 2) {
                float y = originY + (side < 0 ? r : r + 1) * cellH;
                int start = -1;
                // c runs one past the last column, so a run still open at the grid's end is closed
                // and emitted there.
                for (int c = 0; c <= cols; c++) {
                    // A cell is on this edge when it is solid and the cell on the side being
                    // checked is empty or outside the grid.
                    boolean edge = c < cols && solid.solid(c, r) && !at(solid, cols, rows, c, r + side);
                    if (edge && start < 0) start = c;
                    // Skips ahead while a run continues or none is open, so the first non-edge
                    // cell after a run emits it. Example: with cols 3, cells 0 and 1 on the edge
                    // and cell 2 not, the box is emitted at c 2 and spans originX - thickness to
                    // originX + 2 * cellW + thickness.
                    if (edge || start < 0) continue;
                    float x1 = originX + start * cellW - thickness;
                    float x2 = originX + c * cellW + thickness;
                    out.add(side < 0 ? new OutlineSilhouette.Quad(x1, y - thickness, x2, y + inset, z1, z2)
                            : new OutlineSilhouette.Quad(x1, y - inset, x2, y + thickness, z1, z2));
                    start = -1;
                }
            }
        }
        // Left (side -1) and right (side +1) edges of each column, merged along the column.
        for (int c = 0; c < cols; c++) {
            for (int side = -1; side <= 1; side += 2) {
                float x = originX + (side < 0 ? c : c + 1) * cellW;
                int start = -1;
                for (int r = 0; r <= rows; r++) {
                    boolean edge = r < rows && solid.solid(c, r) && !at(solid, cols, rows, c + side, r);
                    if (edge && start < 0) start = r;
                    if (edge || start < 0) continue;
                    float y1 = originY + start * cellH;
                    // Vertical bars end exactly at the run's cell bounds, because the horizontal
                    // bars' thickness overhang already fills the corners.
                    float y2 = originY + r * cellH;
                    out.add(side < 0 ? new OutlineSilhouette.Quad(x - thickness, y1, x + inset, y2, z1, z2)
                            : new OutlineSilhouette.Quad(x - inset, y1, x + thickness, y2, z1, z2));
                    start = -1;
                }
            }
        }
        return out;
    }

    // Cells outside the grid count as empty.
    private static boolean at(Solid solid, int cols, int rows, int c, int r) {
        return c >= 0 && r >= 0 && c < cols && r < rows && solid.solid(c, r);
    }
}
