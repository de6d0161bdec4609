// Stand-in for Minecraft 1.20.1's SpriteContents: one frame read from its NativeImage.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;
import java.util.stream.IntStream;

public class SpriteContents {
    private final NativeImage image;

    public SpriteContents(NativeImage image) { this.image = image; }

    public int m_246492_() { return image.width(); }
    public int m_245330_() { return image.height(); }
    /**
     * Always one frame; the game's animated sprites list every frame.
     */
    public IntStream m_245638_() { return IntStream.of(0); }
    public boolean m_245970_(int frame, int x, int y) { return image.m_84985_(x, y) >>> 24 == 0; }
}
