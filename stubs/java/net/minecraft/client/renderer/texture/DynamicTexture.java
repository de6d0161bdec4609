// Stand-in for Minecraft 1.20.1's DynamicTexture: keeps its image.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture {
    private final NativeImage image;

    /**
     * Nothing is uploaded; the game's dynamic texture sends the image to the GPU.
     */
    public DynamicTexture(NativeImage image) { this.image = image; }
}
