/*
 * Holds the mod's single key mapping, an in-game binding that defaults to F7 and is grouped under
 * its own category; the class only holds constants and cannot be created.
 */
package com.velleria.custom_glow_enchantment_outline.client.keybind;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.settings.KeyConflictContext;

import org.lwjgl.glfw.GLFW;

public final class ModKeyMappings {
    private static final String CATEGORY = "key.categories.custom_glow_enchantment_outline";

    // Default key: F7
    public static final KeyMapping OPEN_CONFIG = new KeyMapping(
            "key.custom_glow_enchantment_outline.open_config",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_F7,
            CATEGORY
    );

    /**
     * Private so the class only serves as a holder of static mappings.
     */
    private ModKeyMappings() {
    }
}
