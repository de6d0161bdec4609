// Stand-in for Minecraft 1.20.1's DefaultVertexFormat: the formats the mod and the stand-in items use.
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    public static final VertexFormat f_85815_ = new VertexFormat(), ENTITY = new VertexFormat();
}
