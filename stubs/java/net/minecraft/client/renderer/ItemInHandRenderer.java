// Stand-in for Minecraft 1.20.1's ItemInHandRenderer: renders the player's main-hand item in first person.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Mixins;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer {
    public void renderHandsWithItems(float partialTick, PoseStack pose, MultiBufferSource.BufferSource buffers, LocalPlayer player, int light) {
        Mixins.inject(ItemInHandRenderer.class, this, "renderHandsWithItems", "HEAD", partialTick, pose, buffers, player, light);
        // Only the main-hand item, at a fixed offset; the game also draws the off hand, the arm,
        // swing and equip animation.
        ItemStack stack = player.m_21205_();
        if (!stack.m_41619_()) {
            ItemRenderer items = Minecraft.m_91087_().m_91291_();
            pose.m_85836_();
            pose.m_252880_(0.5f, -0.5f, -0.75f);
            items.render(stack, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, false, pose, buffers, light, OverlayTexture.f_118083_, items.model(stack));
            pose.m_85849_();
        }
        buffers.m_109911_();
        Mixins.inject(ItemInHandRenderer.class, this, "renderHandsWithItems", "RETURN", partialTick, pose, buffers, player, light);
    }
}
