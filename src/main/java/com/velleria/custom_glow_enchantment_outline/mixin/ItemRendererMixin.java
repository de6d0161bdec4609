/*
 * Hooks the start of the item render to build outline boxes for a stack and pass them on. It
 * rebuilds the item's pose and picks hull geometry from one of three sources by model kind. It
 * then either writes the outline straight into the given buffers or records it, with its poses,
 * for OutlineLatePass to draw later. Nothing is built in a shader-pack shadow pass or for stacks
 * that OutlineRenderer.shouldOutline rejects.
 */
package com.velleria.custom_glow_enchantment_outline.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.velleria.custom_glow_enchantment_outline.client.CustomRendererGeometry;
import com.velleria.custom_glow_enchantment_outline.client.Hull;
import com.velleria.custom_glow_enchantment_outline.client.IrisCompat;
import com.velleria.custom_glow_enchantment_outline.client.ModelOutline;
import com.velleria.custom_glow_enchantment_outline.client.OutlineLatePass;
import com.velleria.custom_glow_enchantment_outline.client.OutlineRenderer;
import com.velleria.custom_glow_enchantment_outline.client.OutlineSilhouette;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemRenderer.class)
public abstract class ItemRendererMixin {
    /**
     * At the start of render, builds the outline of a qualifying held stack. The game's own draw of
     * the item goes on unchanged.
     */
    @Inject(method = "render", at = @At("HEAD"))
    private void custom_glow_enchantment_outline$outlineItem(
            ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack,
            MultiBufferSource bufferSource, int light, int overlay, BakedModel model, CallbackInfo ci
    ) {
        if (IrisCompat.isShadowPass() || !OutlineRenderer.shouldOutline(stack, context)) return;
        float thickness = OutlineRenderer.thicknessPixels(stack) * OutlineRenderer.displayScaleFactor(model, context);

        // The item pose as the game applies it before drawing: the display transform, then the
        // -0.5 centring, on a pushed copy of the stack.
        poseStack.m_85836_();
        // The model returned here, not the one passed in, decides every later check and supplies
        // the geometry.
        BakedModel drawn = model.applyTransform(context, poseStack, leftHand);
        poseStack.m_252880_(-0.5F, -0.5F, -0.5F);
        // A copy of the pose at this point, taken before the 1/16 factor, so later changes to the
        // stack leave it unchanged. The late-pass recorders receive it along with the final pose.
        Matrix4f itemPose = new Matrix4f(poseStack.m_85850_().m_252922_());

        // Custom-renderer hulls are in block units; the other two are in pixels.
        boolean custom = drawn.m_7521_();
        // In the custom-renderer case, CustomRendererGeometry is asked by stack and context. A
        // flat model goes through OutlineSilhouette with data read off the model, and any other
        // model goes to ModelOutline.
        List<Hull> hulls = custom ? CustomRendererGeometry.hulls(stack, context, thickness)
                : ModelOutline.isFlat(drawn) ? OutlineSilhouette.build(drawn.m_6160_().m_245424_(), thickness)
                : ModelOutline.build(drawn, thickness);
        // Only the pixel-unit hulls take the 1/16 factor, so 16 pixels line up with one block unit
        // of the custom hulls.
        if (!custom) poseStack.m_85841_(1.0F / 16.0F, 1.0F / 16.0F, 1.0F / 16.0F);

        // A null result means nothing to outline; the stack is still restored at the end.
        if (hulls != null) {
            // Without a shader pack the hand outline goes straight into the hand's buffers; the hand
            // list is only replayed by the stamp that Iris's projection reset triggers.
            if (OutlineLatePass.inHandPhase() && !IrisCompat.isShaderPackInUse()) {
                OutlineRenderer.submitOutline(bufferSource, poseStack.m_85850_(), stack, hulls);
            } else if (custom) {
                // Each recorder gets a fresh copy of the final pose, so the stored matrix is not
                // tied to the live stack.
                OutlineLatePass.recordCustom(new Matrix4f(poseStack.m_85850_().m_252922_()), hulls, stack,
                        itemPose, context, light, overlay);
            } else {
                OutlineLatePass.recordModel(new Matrix4f(poseStack.m_85850_().m_252922_()), hulls, stack, drawn,
                        itemPose, context, light, overlay);
            }
        }
        poseStack.m_85849_();
    }
}
