// Stand-in for Minecraft 1.20.1's BlockEntityWithoutLevelRenderer: draws the shield's board, nothing else.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.joml.Matrix4f;

public class BlockEntityWithoutLevelRenderer {
    public void m_108829_(ItemStack stack, ItemDisplayContext ctx, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        // Only shields draw here, as one plain white box; the game's renderer also draws the
        // shield's handle and pattern, and chests, banners and tridents.
        if (!stack.m_150930_(Items.f_42740_)) return;
        System.out.println("  item minecraft:shield custom");
        VertexConsumer out = buffers.m_6299_(RenderType.ENTITY_SOLID);
        Matrix4f m = pose.m_85850_().m_252922_();
        // The board: 12 x 22 x 1 pixels, centred on the item's unit cube.
        for (float[] f : ItemRenderer.box(2 / 16f, -3 / 16f, 7.5f / 16, 14 / 16f, 19 / 16f, 8.5f / 16))
            for (int i = 0; i < 12; i += 3)
                out.m_252986_(m, f[i], f[i + 1], f[i + 2]).m_193479_(-1).m_7421_(0, 0).m_7122_(overlay & 0xFFFF, overlay >>> 16)
                        .m_7120_(light & 0xFFFF, light >>> 16).m_5601_(f[12], f[13], f[14]).m_5752_();
    }
}
