// Stand-in for Minecraft 1.20.1's GameRenderer: the hand pass and the projection reset.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Mixins;
import org.joml.Matrix4f;

public class GameRenderer {
    private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();
    private final MultiBufferSource.BufferSource buffers = MultiBufferSource.m_109898_(new BufferBuilder(256));
    private Matrix4f projection = new Matrix4f();

    public void renderItemInHand(PoseStack pose, float partialTick) {
        // Light is fixed at full brightness here; the game reads it at the player's position.
        itemInHandRenderer.renderHandsWithItems(partialTick, pose, buffers, Minecraft.m_91087_().f_91074_, 0xF000F0);
    }

    public void resetProjectionMatrix(Matrix4f matrix) {
        Mixins.inject(GameRenderer.class, this, "resetProjectionMatrix", "HEAD", matrix);
        projection = matrix;
        Mixins.inject(GameRenderer.class, this, "resetProjectionMatrix", "RETURN", matrix);
    }
}
