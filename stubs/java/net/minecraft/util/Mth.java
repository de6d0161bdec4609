// Stand-in for Minecraft 1.20.1's Mth: plain behaviour so the mod runs without the game.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    /** HSV (each 0..1) to packed 0xRRGGBB. */
    public static int m_14169_(float h, float s, float v) {
        float sector = h * 6f;
        int i = (int) Math.floor(sector);
        float f = sector - i, p = v * (1 - s), q = v * (1 - f * s), t = v * (1 - (1 - f) * s);
        // floorMod wraps any hue into 0..5; Minecraft truncates instead, and its switch throws a
        // RuntimeException for a negative sector.
        float[] rgb = switch (Math.floorMod(i, 6)) {
            case 0 -> new float[]{v, t, p};
            case 1 -> new float[]{q, v, p};
            case 2 -> new float[]{p, v, t};
            case 3 -> new float[]{p, q, v};
            case 4 -> new float[]{t, p, v};
            default -> new float[]{v, p, q};
        };
        return channel(rgb[0]) << 16 | channel(rgb[1]) << 8 | channel(rgb[2]);
    }

    private static int channel(float x) { return m_14045_((int) (x * 255f), 0, 255); }

    public static float m_14036_(float value, float min, float max) { return value < min ? min : Math.min(value, max); }
    public static int m_14045_(int value, int min, int max) { return value < min ? min : Math.min(value, max); }
    public static float m_14179_(float t, float a, float b) { return a + t * (b - a); }
}
