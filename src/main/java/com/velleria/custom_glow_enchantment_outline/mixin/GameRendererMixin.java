package com.velleria.custom_glow_enchantment_outline.mixin;

import com.velleria.custom_glow_enchantment_outline.client.IrisCompat;
import com.velleria.custom_glow_enchantment_outline.client.OutlineLatePass;

import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GameRenderer.class)
public abstract class GameRendererMixin {
    /**
     * At the start of resetProjectionMatrix, while a shader pack is in use and hand
     * outlines are pending, stamps the hand depth through the late pass.
     */
    @Inject(method = "resetProjectionMatrix", at = @At("HEAD"))
    private void custom_glow_enchantment_outline$stampHandDepth(CallbackInfo ci) {
        // Injected at HEAD, so the stamp happens before the method's own body runs. Without a
        // shader pack, or with nothing pending, the hook does nothing.
        if (IrisCompat.isShaderPackInUse() && OutlineLatePass.hasPendingHandOutlines()) {
            OutlineLatePass.stampHandDepthNow();
        }
    }
}
