/*
 * Brackets the game's render of one arm's held item with a push and a pop on HeldItemHolder, so
 * code run during that render can tell which entity holds the item.
 */
package com.velleria.custom_glow_enchantment_outline.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.velleria.custom_glow_enchantment_outline.client.HeldItemHolder;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemInHandLayer.class)
public abstract class ItemInHandLayerMixin {
    /** Names the entity whose item is about to render, for the "self" mode and the late pass. */
    @Inject(method = "renderArmWithItem", at = @At("HEAD"))
    private void custom_glow_enchantment_outline$pushHolder(
            LivingEntity entity, ItemStack stack, ItemDisplayContext context, HumanoidArm arm,
            PoseStack poseStack, MultiBufferSource bufferSource, int light, CallbackInfo ci
    ) {
        HeldItemHolder.push(entity);
    }

    @Inject(method = "renderArmWithItem", at = @At("RETURN"))
    private void custom_glow_enchantment_outline$popHolder(CallbackInfo ci) {
        // Injected at RETURN of the same method as the push, so each arm's push is matched by one
        // pop and the next arm or entity starts with this entity removed.
        HeldItemHolder.pop();
    }
}
