/*
 * Square button with an empty label that draws the parent button and then a 16×16 texture centred
 * on top of it.
 */
package com.velleria.custom_glow_enchantment_outline.client.widget;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class IconButton extends Button {
    private static final ResourceLocation CHROMA_TEXTURE = new ResourceLocation(
            "custom_glow_enchantment_outline",
            "textures/gui/chroma.png"
    );
    private static final int ICON_SIZE = 16;

    public IconButton(int x, int y, int size, OnPress onPress) {
        super(x, y, size, size, Component.m_237119_(), onPress, f_252438_);
    }

    @Override
    public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.m_87963_(guiGraphics, mouseX, mouseY, partialTick);
        // The offset is half the spare space: a 20-pixel button gives (20 - 16) / 2 = 2, and a
        // button under 16 pixels gives a negative offset, so the icon overhangs.
        int iconX = m_252754_() + (f_93618_ - ICON_SIZE) / 2;
        int iconY = m_252907_() + (f_93619_ - ICON_SIZE) / 2;
        guiGraphics.m_280163_(CHROMA_TEXTURE, iconX, iconY, 0.0F, 0.0F, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE);
    }
}
