// Stand-in for Minecraft 1.20.1's ItemInHandLayer: renders a living entity's held item at its hand.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Mixins;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemInHandLayer {
    public void renderArmWithItem(LivingEntity entity, ItemStack stack, ItemDisplayContext ctx, HumanoidArm arm,
                                  PoseStack pose, MultiBufferSource buffers, int light) {
        Mixins.inject(ItemInHandLayer.class, this, "renderArmWithItem", "HEAD", entity, stack, ctx, arm, pose, buffers, light);
        if (!stack.m_41619_()) {
            ItemRenderer items = Minecraft.m_91087_().m_91291_();
            pose.m_85836_();
            // A fixed offset stands in for the arm; the game moves to the model's hand and rotates
            // before drawing.
            pose.m_252880_(arm == HumanoidArm.LEFT ? -0.375f : 0.375f, 0.75f, -0.125f);
            items.render(stack, ctx, arm == HumanoidArm.LEFT, pose, buffers, light, OverlayTexture.f_118083_, items.model(stack));
            pose.m_85849_();
        }
        Mixins.inject(ItemInHandLayer.class, this, "renderArmWithItem", "RETURN", entity, stack, ctx, arm, pose, buffers, light);
    }
}
