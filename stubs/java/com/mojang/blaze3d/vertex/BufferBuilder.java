// Stand-in for Minecraft 1.20.1's BufferBuilder: records vertices (position + colour) instead of filling GPU memory.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    private record Vertex(double x, double y, double z, int color) {}

    private final List<Vertex> vertices = new ArrayList<>();
    private double x, y, z;
    private int color = -1, defaultColor = -1;

    public BufferBuilder(int capacity) {}

    /**
     * Ignores mode and format and clears earlier vertices; Minecraft's throws if already building.
     */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) { reset(); }

    public VertexConsumer m_5483_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; return this; }
    public VertexConsumer m_6122_(int r, int g, int b, int a) { color = pack(r, g, b, a); return this; }
    /**
     * UV, overlay, light and normal are dropped; only position and colour are kept.
     */
    public VertexConsumer m_7421_(float u, float v) { return this; }
    public VertexConsumer m_7122_(int u, int v) { return this; }
    public VertexConsumer m_7120_(int u, int v) { return this; }
    public VertexConsumer m_5601_(float x, float y, float z) { return this; }
    public void m_5752_() { vertices.add(new Vertex(x, y, z, color)); color = defaultColor; }
    public void m_7404_(int r, int g, int b, int a) { color = defaultColor = pack(r, g, b, a); }
    public void m_141991_() { defaultColor = -1; }

    private static int pack(int r, int g, int b, int a) {
        return (a & 255) << 24 | (r & 255) << 16 | (g & 255) << 8 | (b & 255);
    }

    public int vertexCount() { return vertices.size(); }
    public Integer firstColor() { return vertices.isEmpty() ? null : vertices.get(0).color(); }
    public void reset() { vertices.clear(); color = defaultColor; }
}
