package com.velleria.custom_glow_enchantment_outline.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.renderer.texture.SpriteContents;

/**
 * Outline hulls traced from the opaque pixels of an item sprite, cached per sprite and thickness.
 */
public final class OutlineSilhouette {
    /** Z band of a flat item model (model units). */
    public static final float ITEM_MIN_Z = 7.55f;
    public static final float ITEM_MAX_Z = 8.45f;
    /** Inset in texels, passed to the tracer. */
    private static final float INSET = 0.02f;

    /** A box in model units: x1..x2, y1..y2, z1..z2. */
    public record Quad(float x1, float y1, float x2, float y2, float z1, float z2) {}

    /** Cache key: sprite and thickness. */
    private record CacheKey(SpriteContents sprite, float thickness) {}
    /**
     * computeIfAbsent on this map computes each key at most once. Entries stay until clearCache.
     * Thickness is compared as an exact float, so nearly equal values get separate entries.
     */
    private static final Map<CacheKey, List<Hull>> CACHE = new ConcurrentHashMap<>();

    private OutlineSilhouette() {}

    public static List<Hull> toHulls(List<Quad> quads) {
        List<Hull> hulls = new ArrayList<>(quads.size());
        for (Quad quad : quads) hulls.add(Hull.ofBox(quad));
        return hulls;
    }

    public static void clearCache() { CACHE.clear(); }

    /** Returns {@code min(textureWidth/16, 16)}: thickness scales with texture resolution, capped at 16. */
    public static float densityFactor(int textureWidth) {
        // Example: width 16 gives 1, 32 gives 2, 8 gives 0.5, and 512 is capped at 16.
        return Math.min(textureWidth / 16f, 16f);
    }

    /** Returns the silhouette hulls for the sprite and thickness, computing them once per key. */
    public static List<Hull> build(SpriteContents sprite, float thicknessPixels) {
        return CACHE.computeIfAbsent(new CacheKey(sprite, thicknessPixels),
                k -> compute(k.sprite(), k.thickness()));
    }

    /** Traces the sprite's opaque pixels of its first frame into hulls. */
    private static List<Hull> compute(SpriteContents sprite, float thicknessPixels) {
        int width = sprite.m_246492_();
        int height = sprite.m_245330_();
        // Falls back to frame 0 when the sprite lists no frames.
        int frame = sprite.m_245638_().findFirst().orElse(0);
        float texX = 16f / width;        // x texel in model units
        float texY = 16f / height;       // y texel in model units
        float densityFactor = densityFactor(width);
        // Profile thickness (in vanilla texels) × densityFactor × texel size → thickness in model units.
        float thickness = thicknessPixels * densityFactor * texX;
        // Example: a 16-wide sprite gives 0.02 model units, and a 32-wide sprite gives 0.01.
        float inset = INSET * texX;

        // The item's Z band, widened by the thickness on both sides.
        float minZ = ITEM_MIN_Z - thickness;
        float maxZ = ITEM_MAX_Z + thickness;

        // Opaque-pixel test, with rows counted from the bottom of the sprite.
        List<Quad> quads = OutlineTracer.trace(width, height,
                (px, py) -> !sprite.m_245970_(frame, px, height - 1 - py),
                0f, 0f, texX, texY, thickness, inset, minZ, maxZ);

        return toHulls(quads);
    }
}
