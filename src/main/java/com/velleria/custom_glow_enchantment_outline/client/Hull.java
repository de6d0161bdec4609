/*
 * Stores one outline box as eight corners packed into one float array, three floats per corner,
 * and reads coordinates back by corner index. FACES names the six faces by those indices, so a
 * drawer can emit every face of any Hull, and ofBox fills the corners in the order FACES assumes.
 */
package com.velleria.custom_glow_enchantment_outline.client;

/**
 * One outline box as eight corners: four at z1, then the same four at z2, each four in quad winding.
 */
public final class Hull {
    /**
     * The six faces as corner indices, all wound the same way: outward for a box whose corners
     * 0..3 run counter-clockwise seen from the z2 side.
     */
    public static final int[][] FACES = {
            {3, 2, 1, 0}, {4, 5, 6, 7},
            {0, 1, 5, 4}, {1, 2, 6, 5}, {2, 3, 7, 6}, {3, 0, 4, 7}};

    /** x, y, z of each corner in turn. */
    private final float[] corners;

    public Hull(float[] corners) {
        this.corners = corners;
    }

    /**
     * Corner i's x sits at index i * 3, with its y and z right after, so corner 5 reads indices
     * 15, 16 and 17.
     */
    public float x(int i) { return corners[i * 3]; }

    public float y(int i) { return corners[i * 3 + 1]; }

    public float z(int i) { return corners[i * 3 + 2]; }

    /** The box x1..x2, y1..y2, z1..z2 with corners (x1,y1), (x2,y1), (x2,y2), (x1,y2) on each z. */
    static Hull ofBox(OutlineSilhouette.Quad q) {
        return new Hull(new float[] {
                q.x1(), q.y1(), q.z1(), q.x2(), q.y1(), q.z1(), q.x2(), q.y2(), q.z1(), q.x1(), q.y2(), q.z1(),
                q.x1(), q.y1(), q.z2(), q.x2(), q.y1(), q.z2(), q.x2(), q.y2(), q.z2(), q.x1(), q.y2(), q.z2()});
    }
}
