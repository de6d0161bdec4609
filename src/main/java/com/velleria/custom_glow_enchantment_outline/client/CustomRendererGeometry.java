/*
 * Recovers outline geometry for items drawn by a custom item renderer. It renders the stack once
 * into a recording buffer source that keeps only quad corner positions, then turns each captured
 * quad into a thin box hull with ModelOutline.shellCorners. Faces are cached per item and hulls
 * per item and thickness. An item whose capture yields nothing is marked failed and is not
 * rendered again until clearCache runs.
 */
package com.velleria.custom_glow_enchantment_outline.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public final class CustomRendererGeometry {
    private static final float PIXELS_PER_BLOCK = 16.0f;
    /**
     * One tenth of a pixel in block units: 0.1 / 16 = 0.00625.
     */
    private static final float MIN_FACE_SIZE = 0.1f / PIXELS_PER_BLOCK;

    /**
     * Each pixel thickness gets its own hull list, so switching thickness does not rebuild faces.
     */
    private record CacheKey(Item item, float thickness) {}

    private static final Map<Item, List<float[]>> FACES = new ConcurrentHashMap<>();
    private static final Map<CacheKey, List<Hull>> HULLS = new ConcurrentHashMap<>();
    private static final Map<Item, Boolean> FAILED = new ConcurrentHashMap<>();

    private CustomRendererGeometry() {}

    public static void clearCache() {
        FACES.clear();
        HULLS.clear();
        FAILED.clear();
    }

    /**
     * Returns null for failed items. The display context only matters on the first capture for an
     * item, because faces are cached by item alone. Thickness arrives in pixels and is divided by
     * 16, so 2 pixels become 0.125 blocks.
     */
    public static List<Hull> hulls(ItemStack stack, ItemDisplayContext context, float thicknessPixels) {
        Item item = stack.m_41720_();
        if (FAILED.containsKey(item)) return null;

        List<float[]> faces = FACES.computeIfAbsent(item, key -> capture(stack, context));
        // The empty list also stays in FACES, but the FAILED check above returns first on later
        // calls.
        if (faces.isEmpty()) {
            FAILED.put(item, Boolean.TRUE);
            return null;
        }
        return HULLS.computeIfAbsent(new CacheKey(item, thicknessPixels),
                key -> build(faces, key.thickness() / PIXELS_PER_BLOCK));
    }

    private static List<Hull> build(List<float[]> faces, float thickness) {
        List<Hull> hulls = new ArrayList<>(faces.size());
        for (float[] face : faces) {
            // A quad 1 block long but 0.005 block wide falls under 0.00625 and is skipped.
            if (isSliver(face)) continue;
            float[] corners = ModelOutline.shellCorners(face, thickness);
            if (corners != null) hulls.add(new Hull(corners));
        }
        return hulls;
    }

    /**
     * Measures only the edges from corner 0 to corners 1 and 3, as the quad's two sides.
     */
    private static boolean isSliver(float[] face) {
        float edgeA = distance(face, 0, 1);
        float edgeB = distance(face, 0, 3);
        return Math.min(edgeA, edgeB) < MIN_FACE_SIZE;
    }

    private static float distance(float[] face, int a, int b) {
        float dx = face[b * 3] - face[a * 3];
        float dy = face[b * 3 + 1] - face[a * 3 + 1];
        float dz = face[b * 3 + 2] - face[a * 3 + 2];
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    private static List<float[]> capture(ItemStack stack, ItemDisplayContext context) {
        Recorder recorder = new Recorder();
        try {
            // Renders a copy of the stack with a fresh pose stack, so positions come out in the
            // renderer's own local space.
            BlockEntityWithoutLevelRenderer renderer = IClientItemExtensions.of(stack).getCustomRenderer();
            //Full block and sky light
            renderer.m_108829_(stack.m_41777_(), context, new PoseStack(), recorder,
                    15728880, OverlayTexture.f_118083_);
        } catch (Exception | LinkageError e) {
            // Any exception or linkage error gives an empty list, which hulls then records as a
            // failure.
            return List.of();
        }
        return recorder.faces;
    }

    private static final class Recorder implements MultiBufferSource {
        private final List<float[]> faces = new ArrayList<>();

        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            // Keeps only quad-mode buffers whose render type text lacks "glint", so glint overlay
            // geometry is not captured as extra faces; every other buffer gets NO_OP.
            boolean usable = renderType.m_173186_() == VertexFormat.Mode.QUADS
                    && !renderType.toString().contains("glint");
            return usable ? new QuadRecorder(faces) : NO_OP;
        }
    }

    /**
     * Shared consumer with a null face list; its vertex end returns at once, so everything written
     * to it is discarded.
     */
    private static final VertexConsumer NO_OP = new QuadRecorder(null);

    private static final class QuadRecorder implements VertexConsumer {
        private final List<float[]> faces;
        /**
         * Holds x, y, z for up to four vertices and is cloned when a quad completes, so one buffer
         * serves every quad.
         */
        private final float[] pending = new float[12];
        private int vertex;
        private float x;
        private float y;
        private float z;

        QuadRecorder(List<float[]> faces) {
            this.faces = faces;
        }

        /**
         * Only remembers the latest position; it is stored into pending when the vertex ends.
         */
        @Override
        public VertexConsumer m_5483_(double vx, double vy, double vz) {
            x = (float) vx;
            y = (float) vy;
            z = (float) vz;
            return this;
        }

        /**
         * Every fourth ended vertex emits one face; a trailing incomplete quad is never added.
         */
        @Override
        public void m_5752_() {
            if (faces == null) return;
            pending[vertex * 3] = x;
            pending[vertex * 3 + 1] = y;
            pending[vertex * 3 + 2] = z;
            if (++vertex == 4) {
                faces.add(pending.clone());
                vertex = 0;
            }
        }

        /**
         * Colour, uv, light and normal are ignored but return this so chained calls keep working.
         */
        @Override
        public VertexConsumer m_6122_(int red, int green, int blue, int alpha) { return this; }

        @Override
        public VertexConsumer m_7421_(float u, float v) { return this; }

        @Override
        public VertexConsumer m_7122_(int u, int v) { return this; }

        @Override
        public VertexConsumer m_7120_(int u, int v) { return this; }

        @Override
        public VertexConsumer m_5601_(float nx, float ny, float nz) { return this; }

        @Override
        public void m_7404_(int red, int green, int blue, int alpha) {}

        @Override
        public void m_141991_() {}
    }
}
