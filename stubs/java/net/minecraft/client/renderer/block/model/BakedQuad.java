// Stand-in for Minecraft 1.20.1's BakedQuad: 8 ints per vertex (x,y,z float bits, colour, u,v float bits, uv2, normal).
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

/**
 * Lacks the tint index, face and shade flag of the game's quad.
 */
public record BakedQuad(int[] m_111303_, TextureAtlasSprite m_173410_) {}
