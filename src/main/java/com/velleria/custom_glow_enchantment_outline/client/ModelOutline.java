package com.velleria.custom_glow_enchantment_outline.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

/**
 * Builds outline hulls for baked models. Coordinates here are in pixels, sixteen per block.
 */
public final class ModelOutline {
    /**
     * The slab is one pixel thick, from 7.5 to 8.5.
     */
    private static final float SLAB_MIN_Z = 7.5f;
    private static final float SLAB_MAX_Z = 8.5f;
    private static final float SLAB_EPSILON = 0.001f;
    private static final float DEGENERATE = 1.0e-5f;
    /**
     * This limit is in pixels, unlike the block-unit limit of the same size in
     * CustomRendererGeometry.
     */
    private static final float MIN_FACE_SIZE = 0.1f;

    //Inset passed to the silhouette tracer for cutout bars
    private static final float INSET = 0.02f;

    //Past this many hulls the model is rebuilt with plain shells instead of traced bars
    private static final int MAX_MODEL_HULLS = 1200;
    //Per axis texel cap to bound the sampling cost on very high resolution textures
    private static final int MAX_FACE_SAMPLES = 64;
    //Ints per baked quad vertex; position sits at 0 to 2 and uv at 4 and 5
    private static final int VERTEX_STRIDE = 8;

    /**
     * Thickness is part of the key, so each distinct thickness caches its own hull list.
     */
    private record CacheKey(BakedModel model, float thickness) {}
    private static final Map<CacheKey, List<Hull>> CACHE = new ConcurrentHashMap<>();
    private static final Map<BakedModel, Boolean> FLAT_CACHE = new ConcurrentHashMap<>();

    private ModelOutline() {}

    public static void clearCache() {
        CACHE.clear();
        FLAT_CACHE.clear();
    }

    /**
     * Each bound is widened by SLAB_EPSILON, e.g. a minZ of 7.4995 still counts as flat.
     */
    public static boolean isFlatSlab(float minZ, float maxZ) {
        return minZ >= SLAB_MIN_Z - SLAB_EPSILON && maxZ <= SLAB_MAX_Z + SLAB_EPSILON;
    }

    //Whether every face of the model lies inside the thin slab around z = 8
    public static boolean isFlat(BakedModel model) {
        return FLAT_CACHE.computeIfAbsent(model, m -> {
            List<Face> faces = faces(m);
            // A model with no quads counts as flat.
            if (faces.isEmpty()) return true;
            float minZ = Float.MAX_VALUE;
            float maxZ = -Float.MAX_VALUE;
            for (Face face : faces) {
                for (int v = 0; v < 4; v++) {
                    float z = face.positions()[v * 3 + 2];
                    minZ = Math.min(minZ, z);
                    maxZ = Math.max(maxZ, z);
                }
            }
            return isFlatSlab(minZ, maxZ);
        });
    }

    public static List<Hull> build(BakedModel model, float thickness) {
        return CACHE.computeIfAbsent(new CacheKey(model, thickness), key -> compute(key.model(), key.thickness()));
    }

    private static List<Hull> compute(BakedModel model, float thickness) {
        List<Face> faces = faces(model);

        //First pass: cut every textured face out along its real silhouette.
        List<Hull> hulls = new ArrayList<>(faces.size());
        for (Face face : faces) addFace(hulls, face, thickness, true);
        // The limit is checked only after the full trace, so a model over the limit pays for both
        // passes.
        if (hulls.size() <= MAX_MODEL_HULLS) return hulls;

        //Too many bars for one glowing mesh so redo it as plain shells.
        hulls = new ArrayList<>(faces.size());
        for (Face face : faces) addFace(hulls, face, thickness, false);
        return hulls;
    }

    private static void addFace(List<Hull> hulls, Face face, float thickness, boolean traceAlpha) {
        Frame frame = frameOf(face.positions());
        if (frame == null) return;
        // Frame lengths are in pixels, so faces under 0.1 pixel on either axis are skipped.
        if (isSliver(frame.lengthU(), frame.lengthV())) return;

        Alpha alpha = sampleAlpha(face, frame);
        // A null alpha means no readable texture and falls through to a plain shell.
        if (alpha != null && !alpha.allOpaque()) {
            //Totally transparent face, nothing to outline.
            if (alpha.allTransparent()) return;

            if (!traceAlpha) {
                float[] corners = shellCorners(face.positions(), thickness);
                if (corners != null) hulls.add(new Hull(corners));
                return;
            }

            //The texture has holes in it (hair strands, foliage, lattice) so its edges are traced out along the outline.
            List<OutlineSilhouette.Quad> bars = OutlineTracer.trace(alpha.cols(), alpha.rows(), alpha::solid, 0.0f, 0.0f,
                    frame.lengthU() / alpha.cols(), frame.lengthV() / alpha.rows(), thickness, INSET, -thickness, thickness);
            for (OutlineSilhouette.Quad bar : bars) hulls.add(new Hull(prismCorners(frame, bar)));
            return;
        }

        //Fully opaque or unreadable texture
        float[] corners = shellCorners(face.positions(), thickness);
        if (corners != null) hulls.add(new Hull(corners));
    }

    //Turns one traced bar into a prism lying on the face plane, extruded along its normal
    private static float[] prismCorners(Frame frame, OutlineSilhouette.Quad bar) {
        // Bar corners follow quad winding: (x1,y1), (x2,y1), (x2,y2), (x1,y2).
        float[] xs = {bar.x1(), bar.x2(), bar.x2(), bar.x1()};
        float[] ys = {bar.y1(), bar.y1(), bar.y2(), bar.y2()};
        float[] corners = new float[24];
        for (int i = 0; i < 4; i++) {
            for (int axis = 0; axis < 3; axis++) {
                float onPlane = frame.origin()[axis]
                        + frame.u()[axis] * xs[i]
                        + frame.v()[axis] * ys[i];
                // The first four corners sit at z1 along the normal and the last four at z2. This
                // is the same eight-corner layout shellCorners uses.
                corners[i * 3 + axis] = onPlane + frame.n()[axis] * bar.z1();
                corners[(i + 4) * 3 + axis] = onPlane + frame.n()[axis] * bar.z2();
            }
        }
        return corners;
    }

    /**
     * The eight corners of a thin box around one quad face: four behind the face,
     * then four in front of it.
     */

    static float[] shellCorners(float[] face, float thickness) {
        float[] u = sub(face, 1, face, 0);
        float[] v = sub(face, 3, face, 0);
        float[] n = cross(u, v);
        // Zero-length edges or collinear corners give null, and callers then skip the face.
        if (length(u) < DEGENERATE || length(v) < DEGENERATE || length(n) < DEGENERATE) return null;
        normalize(n);
        normalize(u);
        //Orthogonalize v so u and v span the quad cleanly even when it is skewed.
        float dot = u[0] * v[0] + u[1] * v[1] + u[2] * v[2];
        v[0] -= u[0] * dot; v[1] -= u[1] * dot; v[2] -= u[2] * dot;
        if (length(v) < DEGENERATE) return null;
        normalize(v);

        //Push each corner outward from the centre along the face axes, then offset it both ways along the normal.
        float cx = (face[0] + face[3] + face[6] + face[9]) / 4.0f;
        float cy = (face[1] + face[4] + face[7] + face[10]) / 4.0f;
        float cz = (face[2] + face[5] + face[8] + face[11]) / 4.0f;
        float[] corners = new float[24];
        for (int i = 0; i < 4; i++) {
            float px = face[i * 3], py = face[i * 3 + 1], pz = face[i * 3 + 2];
            float ox = px - cx, oy = py - cy, oz = pz - cz;
            // Each corner moves by thickness away from the centre along u and v. For example, a 16
            // by 16 face with thickness 0.5 gives a box 17 by 17 wide and 1 deep.
            float su = (ox * u[0] + oy * u[1] + oz * u[2] >= 0.0f) ? thickness : -thickness;
            float sv = (ox * v[0] + oy * v[1] + oz * v[2] >= 0.0f) ? thickness : -thickness;
            float ex = px + u[0] * su + v[0] * sv;
            float ey = py + u[1] * su + v[1] * sv;
            float ez = pz + u[2] * su + v[2] * sv;
            corners[i * 3] = ex - n[0] * thickness;
            corners[i * 3 + 1] = ey - n[1] * thickness;
            corners[i * 3 + 2] = ez - n[2] * thickness;
            corners[(i + 4) * 3] = ex + n[0] * thickness;
            corners[(i + 4) * 3 + 1] = ey + n[1] * thickness;
            corners[(i + 4) * 3 + 2] = ez + n[2] * thickness;
        }
        return corners;
    }

    /**
     * The origin is corner 0, and u points toward corner 1. v is the direction to corner 3 made
     * perpendicular to u, and lengthV is that perpendicular extent.
     */
    private record Frame(float[] origin, float[] u, float[] v, float[] n, float lengthU, float lengthV) {}


    /**
     * Positions are four corners of three floats in pixels; uvs are four atlas coordinate pairs.
     */
    private record Face(float[] positions, float[] uvs, TextureAtlasSprite sprite) {}

    //Opacity mask of one face, one cell per sampled texel.
    private record Alpha(int cols, int rows, boolean[] mask, int opaqueCount) {
        boolean solid(int col, int row) {
            return mask[row * cols + col];
        }

        /**
         * cols and rows are each 1 to 64, so the mask is never empty and both checks can never
         * hold at once.
         */
        boolean allOpaque() { return opaqueCount == mask.length; }

        boolean allTransparent() { return opaqueCount == 0; }
    }

    private static List<Face> faces(BakedModel model) {
        RandomSource random = RandomSource.m_216327_();
        List<BakedQuad> baked = new ArrayList<>(model.m_213637_(null, null, random));
        for (Direction direction : Direction.values()) {
            baked.addAll(model.m_213637_(null, direction, random));
        }
        List<Face> out = new ArrayList<>(baked.size());
        for (BakedQuad quad : baked) {
            int[] vertices = quad.m_111303_();
            // Vertex data shorter than four full VERTEX_STRIDE blocks is skipped rather than read
            // out of bounds.
            if (vertices.length < 4 * VERTEX_STRIDE) continue;
            float[] positions = new float[12];
            float[] uvs = new float[8];
            for (int v = 0; v < 4; v++) {
                int base = v * VERTEX_STRIDE;
                // Scaling by 16 puts positions in pixels, e.g. 0.5 becomes 8, so the slab and
                // sliver limits apply in pixels.
                positions[v * 3] = Float.intBitsToFloat(vertices[base]) * 16.0f;
                positions[v * 3 + 1] = Float.intBitsToFloat(vertices[base + 1]) * 16.0f;
                positions[v * 3 + 2] = Float.intBitsToFloat(vertices[base + 2]) * 16.0f;
                uvs[v * 2] = Float.intBitsToFloat(vertices[base + 4]);
                uvs[v * 2 + 1] = Float.intBitsToFloat(vertices[base + 5]);
            }
            out.add(new Face(positions, uvs, quad.m_173410_()));
        }
        return out;
    }

    private static Frame frameOf(float[] face) {
        float[] u = sub(face, 1, face, 0);
        float[] v = sub(face, 3, face, 0);
        float[] n = cross(u, v);
        float lengthU = length(u);
        if (lengthU < DEGENERATE || length(v) < DEGENERATE || length(n) < DEGENERATE) return null;
        normalize(n);
        normalize(u);
        float dot = u[0] * v[0] + u[1] * v[1] + u[2] * v[2];
        v[0] -= u[0] * dot; v[1] -= u[1] * dot; v[2] -= u[2] * dot;
        float lengthV = length(v);
        if (lengthV < DEGENERATE) return null;
        normalize(v);
        return new Frame(new float[] {face[0], face[1], face[2]}, u, v, n, lengthU, lengthV);
    }

    //Samples the face's texture and records which texels are opaque, or returns null when the face has no readable texture here.
    private static Alpha sampleAlpha(Face face, Frame frame) {
        TextureAtlasSprite sprite = face.sprite();
        if (sprite == null) return null;
        SpriteContents contents = sprite.m_245424_();
        float spanU = sprite.m_118410_() - sprite.m_118409_();
        float spanV = sprite.m_118412_() - sprite.m_118411_();
        // A near-zero atlas span would divide by zero below, so such sprites count as unreadable.
        if (contents == null || Math.abs(spanU) < 1.0e-9f || Math.abs(spanV) < 1.0e-9f) return null;

        int width = contents.m_246492_();
        int height = contents.m_245330_();
        // Sample counts follow the texel distance along each edge, capped at 64. For example, an
        // edge covering a 16 texel wide sprite gives 16 columns.
        int cols = Math.min(texelsBetween(face.uvs(), 0, 1, spanU, spanV, width, height), MAX_FACE_SAMPLES);
        int rows = Math.min(texelsBetween(face.uvs(), 0, 3, spanU, spanV, width, height), MAX_FACE_SAMPLES);
        // The first index the stream yields is sampled, or 0 when the stream is empty.
        int frameIndex = contents.m_245638_().findFirst().orElse(0);

        boolean[] mask = new boolean[cols * rows];
        int opaque = 0;
        for (int row = 0; row < rows; row++) {
            // Samples are taken at cell centres, e.g. with 4 rows t is 0.125, 0.375, 0.625 and
            // 0.875.
            float t = (row + 0.5f) / rows;
            for (int col = 0; col < cols; col++) {
                float s = (col + 0.5f) / cols;
                // Interpolating across all four corner uvs follows rotated or mirrored uv layouts.
                float u = bilerp(face.uvs()[0], face.uvs()[2], face.uvs()[4], face.uvs()[6], s, t);
                float v = bilerp(face.uvs()[1], face.uvs()[3], face.uvs()[5], face.uvs()[7], s, t);
                // Clamping keeps a uv on the sprite's far edge at width - 1 rather than past it.
                int x = Mth.m_14045_((int) ((u - sprite.m_118409_()) / spanU * width), 0, width - 1);
                int y = Mth.m_14045_((int) ((v - sprite.m_118411_()) / spanV * height), 0, height - 1);
                if (!contents.m_245970_(frameIndex, x, y)) {
                    mask[row * cols + col] = true;
                    opaque++;
                }
            }
        }
        return new Alpha(cols, rows, mask, opaque);
    }

    //Sliver gate
    static boolean isSliver(float lengthU, float lengthV) {
        return Math.min(lengthU, lengthV) < MIN_FACE_SIZE;
    }

    //How many texels lie between two corners of a quad, rounded up after a small tolerance and never less than one.
    private static int texelsBetween(float[] uvs, int from, int to, float spanU, float spanV, int width, int height) {
        float du = (uvs[to * 2] - uvs[from * 2]) / spanU * width;
        float dv = (uvs[to * 2 + 1] - uvs[from * 2 + 1]) / spanV * height;
        return texelCount((float) Math.sqrt(du * du + dv * dv));
    }

    static int texelCount(float distance) {
        // The tolerance absorbs float error: 16.0004 texels counts as 16 and 16.002 as 17. Zero or
        // negative distances give 1.
        return Math.max(1, (int) Math.ceil(distance - SLAB_EPSILON));
    }

    private static float bilerp(float c0, float c1, float c2, float c3, float s, float t) {
        // Weights the corners in quad order at (s,t) = (0,0), (1,0), (1,1), (0,1).
        return (1 - s) * (1 - t) * c0 + s * (1 - t) * c1 + s * t * c2 + (1 - s) * t * c3;
    }

    private static float[] sub(float[] a, int ai, float[] b, int bi) {
        return new float[] {a[ai * 3] - b[bi * 3], a[ai * 3 + 1] - b[bi * 3 + 1], a[ai * 3 + 2] - b[bi * 3 + 2]};
    }

    private static float[] cross(float[] a, float[] b) {
        return new float[] {a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0]};
    }

    private static float length(float[] a) {
        return (float) Math.sqrt(a[0] * a[0] + a[1] * a[1] + a[2] * a[2]);
    }

    private static void normalize(float[] a) {
        float len = length(a);
        // There is no zero check here; callers only pass vectors already tested against
        // DEGENERATE.
        a[0] /= len; a[1] /= len; a[2] /= len;
    }
}
