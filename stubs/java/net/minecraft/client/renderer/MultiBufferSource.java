// Stand-in for Minecraft 1.20.1's MultiBufferSource: hands out recording buffers per RenderType.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    static BufferSource m_109900_(Map<RenderType, BufferBuilder> fixed, BufferBuilder fallback) { return new BufferSource(fixed, fallback); }

    static BufferSource m_109898_(BufferBuilder builder) { return new BufferSource(Map.of(), builder); }

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> fixed;
        private final BufferBuilder fallback;
        private final Map<RenderType, BufferBuilder> used = new LinkedHashMap<>();

        protected BufferSource(Map<RenderType, BufferBuilder> fixed, BufferBuilder fallback) {
            this.fixed = fixed;
            this.fallback = fallback;
        }

        /** Types without a fixed buffer take the fallback; while it is taken, each gets a buffer of its own. */
        public VertexConsumer m_6299_(RenderType type) {
            return used.computeIfAbsent(type, t -> {
                // Unlike the game, which draws the shared buffer's batch before lending it to
                // another type, each further type gets a new buffer and all draw at the end.
                BufferBuilder b = fixed.getOrDefault(t, used.containsValue(fallback) ? new BufferBuilder(256) : fallback);
                b.m_166779_(t.m_173186_(), null);
                return b;
            });
        }

        public void m_109911_() {
            used.forEach((type, buffer) -> type.m_276775_(buffer, RenderSystem.getVertexSorting()));
            used.clear();
        }
    }
}
