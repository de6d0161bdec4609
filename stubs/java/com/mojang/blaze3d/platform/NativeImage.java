// Stand-in for Minecraft 1.20.1's NativeImage: an ABGR int pixel array.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class NativeImage {
    public enum Format { RGBA }

    private final int width, height;
    private final int[] pixels;

    public NativeImage(Format format, int width, int height, boolean calloc) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    /**
     * Unlike Minecraft's NativeImage, which throws outside the image, there is no bounds check: an
     * x past the width writes into the next row.
     */
    public void m_84988_(int x, int y, int abgr) { pixels[y * width + x] = abgr; }
    public int m_84985_(int x, int y) { return pixels[y * width + x]; }
    public int width() { return width; }
    public int height() { return height; }

    /** Host: reads a classpath PNG, or null when it is missing or unreadable. */
    public static NativeImage read(String resource) {
        try (InputStream in = NativeImage.class.getClassLoader().getResourceAsStream(resource)) {
            BufferedImage img = in == null ? null : ImageIO.read(in);
            if (img == null) return null;
            NativeImage out = new NativeImage(Format.RGBA, img.getWidth(), img.getHeight(), false);
            for (int y = 0; y < out.height; y++) for (int x = 0; x < out.width; x++) {
                int argb = img.getRGB(x, y);
                out.m_84988_(x, y, argb & 0xFF00FF00 | (argb & 0xFF) << 16 | (argb >> 16 & 0xFF));
            }
            return out;
        } catch (IOException e) {
            return null;
        }
    }
}
