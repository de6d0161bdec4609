/*
 * Text field for hex colour values that draws itself instead of using the inherited drawing:
 * shadowed text, a blinking bar or underscore cursor, and a selection box. Overridden setters keep
 * private copies of text colour, maximum length, selection anchor and focus time, and render reads
 * these copies together with the parent's current value and cursor. Key handling runs pasted text
 * through parseClipboardHex before setting the value.
 */
package com.velleria.custom_glow_enchantment_outline.client.widget;

import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * Edit box for hex colour values; pasting accepts "#RRGGBB", "0xRRGGBB", "RRGGBB" and the short "RGB" forms.
 */
public class HexEditBox extends EditBox {
    private static final int CURSOR_COLOR = 0xFFD0D0D0;
    private static final int SHADOW_COLOR = 0x66000000;

    private final Font font;
    private int textColor = 0xE0E0E0;
    private int maxLength = 32;
    /**
     * Selection anchor; render reads the cursor from the parent each frame, and the selection
     * spans between the two.
     */
    private int highlightPos = 0;
    /**
     * Start of the blink cycle, reset each time focus is gained so the cursor starts in its
     * visible phase.
     */
    private long focusedAtMillis = Util.m_137550_();

    public HexEditBox(Font font, int x, int y, int width, int height, Component message) {
        super(font, x, y, width, height, message);
        this.font = font;
    }

    @Override
    public void m_94202_(int color) {
        super.m_94202_(color);
        this.textColor = color;
    }

    @Override
    public void m_94199_(int maxLength) {
        super.m_94199_(maxLength);
        this.maxLength = maxLength;
    }

    @Override
    public void m_94208_(int position) {
        super.m_94208_(position);
        // Clamped to the current length here, and clamped again in render because the value can
        // shrink after this call.
        this.highlightPos = Mth.m_14045_(position, 0, m_94155_().length());
    }

    @Override
    public void m_93692_(boolean focused) {
        super.m_93692_(focused);
        if (focused) {
            this.focusedAtMillis = Util.m_137550_();
        }
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Paste always consumes the key, so rejected clipboard text leaves the value unchanged and
        // the parent handler is never reached.
        if (m_94204_() && Screen.m_96630_(keyCode)) {
            String clipboard = parseClipboardHex(Minecraft.m_91087_().f_91068_.m_90876_());
            if (clipboard != null) {
                m_94144_(clipboard);
            }
            return true;
        }

        // With nothing selected, copy puts the whole value on the clipboard
        if (m_94204_() && Screen.m_96632_(keyCode) && m_94173_().isEmpty()) {
            Minecraft.m_91087_().f_91068_.m_90911_(m_94155_());
            return true;
        }

        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Nullable
    private static String parseClipboardHex(@Nullable String clipboard) {
        if (clipboard == null) {
            return null;
        }

        // Only one prefix is stripped, so "#0x123" leaves "0x123" and is rejected.
        String trimmed = clipboard.trim();
        if (trimmed.startsWith("#")) {
            trimmed = trimmed.substring(1);
        } else if (trimmed.regionMatches(true, 0, "0x", 0, 2)) {
            trimmed = trimmed.substring(2);
        }

        // For example " 0xab12cd " becomes "#AB12CD".
        if (trimmed.matches("[0-9a-fA-F]{6}")) {
            return "#" + trimmed.toUpperCase(Locale.ROOT);
        }

        // The short form doubles each digit, so "f0a" becomes "#FF00AA".
        if (trimmed.matches("[0-9a-fA-F]{3}")) {
            StringBuilder expanded = new StringBuilder("#");
            for (char c : trimmed.toCharArray()) {
                expanded.append(c).append(c);
            }
            return expanded.toString().toUpperCase(Locale.ROOT);
        }

        return null;
    }

    @Override
    public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        if (!m_94213_()) {
            return;
        }

        String value = m_94155_();
        int cursorPos = m_94207_();
        int textX = m_252754_();
        int textY = m_252907_();

        if (!value.isEmpty()) {
            drawShadowed(guiGraphics, value, textX, textY, textColor);
        }

        // The width of the text before the cursor gives the cursor's x offset.
        int cursorX = textX + font.m_92895_(value.substring(0, cursorPos));
        // A thin bar marks a cursor inside the text or in a full field; otherwise an underscore is
        // drawn after the text.
        boolean barCursor = cursorPos < value.length() || value.length() >= maxLength;
        // Blink alternates every 300 ms from focus time: at 450 ms the count is 1, odd, so the
        // cursor is hidden; at 650 ms it is 2, so it is shown.
        boolean blinkOn = m_93696_() && (Util.m_137550_() - focusedAtMillis) / 300L % 2L == 0L;

        if (blinkOn) {
            if (barCursor) {
                guiGraphics.m_285944_(RenderType.m_286086_(), cursorX, textY - 1, cursorX + 1, textY + 9, CURSOR_COLOR);
            } else {
                drawShadowed(guiGraphics, "_", cursorX, textY, textColor);
            }
        }

        int anchorPos = Mth.m_14045_(highlightPos, 0, value.length());
        if (anchorPos != cursorPos) {
            int anchorX = textX + font.m_92895_(value.substring(0, anchorPos));
            // The box runs from the cursor to one pixel left of the anchor, and from one pixel
            // above textY to ten below it.
            renderHighlightBox(guiGraphics, cursorX, textY - 1, anchorX - 1, textY + 1 + 9);
        }
    }

    /**
     * The shadow is drawn first, one pixel lower, so the coloured text lands on top of it.
     */
    private void drawShadowed(GuiGraphics guiGraphics, String value, int x, int y, int color) {
        guiGraphics.m_280056_(font, value, x, y + 1, SHADOW_COLOR, false);
        guiGraphics.m_280056_(font, value, x, y, color, false);
    }

    private void renderHighlightBox(GuiGraphics guiGraphics, int startX, int startY, int endX, int endY) {
        // Swaps put the larger coordinates in start, so callers may pass either order.
        if (startX < endX) {
            int temp = startX;
            startX = endX;
            endX = temp;
        }
        if (startY < endY) {
            int temp = startY;
            startY = endY;
            endY = temp;
        }
        // Both x edges are clamped to the box's right edge at x plus width; the left edge is not
        // clamped.
        if (endX > m_252754_() + f_93618_) {
            endX = m_252754_() + f_93618_;
        }
        if (startX > m_252754_() + f_93618_) {
            startX = m_252754_() + f_93618_;
        }
        guiGraphics.m_285944_(RenderType.m_285783_(), startX, startY, endX, endY, 0xFF0000FF);
    }
}
