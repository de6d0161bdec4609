/*
 * Brackets the hand-rendering method with calls into OutlineLatePass, beginHandPhase at its head
 * and endHandPhase when it returns, so everything that method draws falls between the two calls.
 */
package com.velleria.custom_glow_enchantment_outline.mixin;

import com.velleria.custom_glow_enchantment_outline.client.OutlineLatePass;

import net.minecraft.client.renderer.ItemInHandRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ItemInHandRenderer.class, priority = 500)
public abstract class ItemInHandRendererMixin {
    @Inject(method = "renderHandsWithItems", at = @At("HEAD"))
    private void custom_glow_enchantment_outline$beginHandPhase(
            CallbackInfo ci
    ) {
        // Runs before any of the target method's own code.
        OutlineLatePass.beginHandPhase();
    }

    @Inject(method = "renderHandsWithItems", at = @At("RETURN"))
    private void custom_glow_enchantment_outline$endHandPhase(
            CallbackInfo ci
    ) {
        OutlineLatePass.endHandPhase();
    }
}
