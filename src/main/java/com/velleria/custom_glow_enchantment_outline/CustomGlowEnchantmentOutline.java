/*
 * Forge mod entry point whose constructor runs client setup only on the client side, passing the
 * mod event bus to the client initializer; the nested supplier keeps client classes from loading
 * on a dedicated server.
 */
package com.velleria.custom_glow_enchantment_outline;

import com.velleria.custom_glow_enchantment_outline.client.CustomGlowEnchantmentOutlineClient;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(CustomGlowEnchantmentOutline.MODID)
public class CustomGlowEnchantmentOutline {
    public static final String MODID = "custom_glow_enchantment_outline";

    public CustomGlowEnchantmentOutline() {
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> CustomGlowEnchantmentOutlineClient.init(FMLJavaModLoadingContext.get().getModEventBus()));

    }
}
