// Stand-in for Minecraft 1.20.1's OverlayTexture: the "no overlay" value.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    /**
     * Zero here; the game packs u 0, v 10.
     */
    public static final int f_118083_ = 0;
}
