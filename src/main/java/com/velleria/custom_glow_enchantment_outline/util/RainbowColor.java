/*
 * Maps a time in milliseconds to a cycling colour, returned as red, green and blue floats from 0
 * to 1.
 */
package com.velleria.custom_glow_enchantment_outline.util;

import net.minecraft.util.Mth;

public final class RainbowColor {
    private RainbowColor() {
    }

    public static float[] rgb(long millis) {
        // One degree per 8 ms, so the hue repeats every 2880 ms; 1440 ms gives 180 degrees, hue
        // 0.5.
        float hue = (float) (millis / 8.0 % 360.0 / 360.0);
        int packed = Mth.m_14169_(hue, 1.0F, 1.0F);

        float r = ((packed >> 16) & 0xFF) / 255.0F;
        float g = ((packed >> 8) & 0xFF) / 255.0F;
        float b = (packed & 0xFF) / 255.0F;
        return new float[]{r, g, b};
    }
}
