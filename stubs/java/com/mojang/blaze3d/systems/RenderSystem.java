// Stand-in for Minecraft 1.20.1's RenderSystem: only the vertex sorting the mod asks for.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.vertex.VertexSorting;

public final class RenderSystem {
    private static final VertexSorting SORTING = new VertexSorting();

    /**
     * Always one fixed object; Minecraft's changes with the projection.
     */
    public static VertexSorting getVertexSorting() { return SORTING; }
}
