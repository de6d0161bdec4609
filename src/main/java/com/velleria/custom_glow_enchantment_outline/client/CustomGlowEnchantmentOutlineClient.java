/*
 * Wires up the client side of the mod. On the mod bus it registers the config key mapping and a
 * reload listener; on the game bus it registers a tick handler and OutlineLatePass.onRenderStage.
 * The reload listener empties the OutlineSilhouette, ModelOutline and CustomRendererGeometry
 * caches so outline geometry is rebuilt from freshly loaded resources. The tick handler turns key
 * presses into opening the config screen.
 */
package com.velleria.custom_glow_enchantment_outline.client;

import com.velleria.custom_glow_enchantment_outline.client.keybind.ModKeyMappings;
import com.velleria.custom_glow_enchantment_outline.client.screen.OutlineConfigScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;

public final class CustomGlowEnchantmentOutlineClient {
    private CustomGlowEnchantmentOutlineClient() {}

    public static void init(IEventBus modEventBus) {
        modEventBus.addListener(CustomGlowEnchantmentOutlineClient::registerKeyMappings);
        modEventBus.addListener(CustomGlowEnchantmentOutlineClient::registerReloadListener);
        MinecraftForge.EVENT_BUS.addListener(CustomGlowEnchantmentOutlineClient::onClientTick);
        MinecraftForge.EVENT_BUS.addListener(OutlineLatePass::onRenderStage);
    }

    private static void registerReloadListener(RegisterClientReloadListenersEvent event) {
        // Runs on every resource reload, so cached hulls never outlive the models and textures
        // they were built from.
        event.registerReloadListener((ResourceManagerReloadListener) (ResourceManager manager) -> {
            OutlineSilhouette.clearCache();
            ModelOutline.clearCache();
            CustomRendererGeometry.clearCache();
        });
    }

    private static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(ModKeyMappings.OPEN_CONFIG);
    }

    private static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire in both START and END phases; acting only at END handles each tick
        // once.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft minecraft = Minecraft.m_91087_();
        // Loops until no queued press remains, so several presses within one tick are all consumed
        // here.
        while (ModKeyMappings.OPEN_CONFIG.m_90859_()) {
            // The screen opens only when no other screen is showing; presses made while one is
            // open are still consumed and dropped.
            if (minecraft.f_91080_ == null) {
                OutlineConfigScreen.open();
            }
        }
    }
}
