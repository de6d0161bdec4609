// Stand-in for Minecraft 1.20.1's VertexSorting: a marker, nothing is sorted.
package com.mojang.blaze3d.vertex;

public final class VertexSorting {}
