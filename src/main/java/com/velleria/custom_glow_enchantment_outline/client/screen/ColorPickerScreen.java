/*
 * Shows a colour picker: a 192x128 gradient with hue across and value or saturation down, baked
 * once into a dynamic texture. A click inside the panel turns the point back into the colour drawn
 * there and passes it to the caller's callback as an upper-case #RRGGBB string. A click outside
 * the panel, or m_7379_, releases the texture and hands the parent screen to m_91152_. The texture
 * build and the click handler both call colorAt, so the chosen colour is the pixel under the
 * cursor. The constructor parses the initial hex so the preview swatch can show it before any
 * click.
 */
package com.velleria.custom_glow_enchantment_outline.client.screen;

import com.mojang.blaze3d.platform.NativeImage;

import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class ColorPickerScreen extends Screen {
    private static final int PANEL_W = 192;
    private static final int PANEL_H = 128;
    private static final int SWATCH_SIZE = 20;
    private static final int SWATCH_GAP = 10;

    private final Screen parent;
    private final Consumer<String> onPick;
    private int panelX;
    private int panelY;
    private ResourceLocation gradientTexture;
    /**
     * Holds the last colour as 0xRRGGBB, or -1 when none is known; m_88315_ draws the swatch only
     * when it is non-negative.
     */
    private int lastPickedRgb = -1;

    private ColorPickerScreen(Screen parent, String initialHex, Consumer<String> onPick) {
        super(Component.m_237115_("screen.custom_glow_enchantment_outline.config.pick_color"));
        this.parent = parent;
        this.onPick = onPick;
        this.lastPickedRgb = parseHexOrNegative(initialHex);
    }

    public static void open(Screen parent, String initialHex, Consumer<String> onPick) {
        Minecraft.m_91087_().m_91152_(new ColorPickerScreen(parent, initialHex, onPick));
    }

    private static int parseHexOrNegative(String hex) {
        try {
            // Only '#' followed by exactly six hex digits passes, so null, short or malformed
            // input gives -1; six hex digits are at most 0xFFFFFF, so parseInt succeeds for
            // anything the regex accepts.
            return hex != null && hex.matches("#[0-9a-fA-F]{6}") ? Integer.parseInt(hex.substring(1), 16) : -1;
        } catch (NumberFormatException ignored) {
            return -1;
        }
    }

    @Override
    protected void m_7856_() {
        // Centres the panel; for example, a screen 480 wide gives panelX = (480 - 192) / 2 = 144.
        panelX = (this.f_96543_ - PANEL_W) / 2;
        panelY = (this.f_96544_ - PANEL_H) / 2;
        // A resize reruns init; the gradient doesn't depend on the size, so the registered one is kept.
        if (gradientTexture == null) {
            gradientTexture = buildGradientTexture();
        }
    }

    private ResourceLocation buildGradientTexture() {
        NativeImage image = new NativeImage(NativeImage.Format.RGBA, PANEL_W, PANEL_H, false);
        for (int y = 0; y < PANEL_H; y++) {
            // Divides by PANEL_H - 1 so the last row reaches v = 1.0 exactly, the same mapping
            // m_6375_ uses for clicks.
            float v = y / (float) (PANEL_H - 1);
            for (int x = 0; x < PANEL_W; x++) {
                float u = x / (float) (PANEL_W - 1);
                int rgb = colorAt(u, v);
                int r = (rgb >> 16) & 0xFF;
                int g = (rgb >> 8) & 0xFF;
                int b = rgb & 0xFF;
                // NativeImage pixels are ABGR
                image.m_84988_(x, y, 0xFF000000 | (b << 16) | (g << 8) | r);
            }
        }
        // Registered under a fixed name; m_7379_ releases it through the returned location.
        return Minecraft.m_91087_().m_91097_().m_118490_("custom_glow_color_picker", new DynamicTexture(image));
    }

    // Hue runs left to right; top half ramps value up, bottom half ramps saturation down.
    private static int colorAt(float u, float v) {
        // Example: u = 0.5, v = 0.25 gives hue 180, s 1, val 0.5, which is RGB (0, 128, 128). v =
        // 0 is black, v = 0.5 is full colour and v = 1.0 is white.
        float hue = 360f * u;
        float s;
        float val;
        if (v <= 0.5f) {
            s = 1f;
            val = 2f * v;
        } else {
            val = 1f;
            s = 2f * (1f - v);
        }
        return hsvToRgb(hue, s, val);
    }

    private static int hsvToRgb(float hueDeg, float s, float v) {
        // Wraps the hue into [0, 360); u = 1.0 gives 360, which becomes 0, so the right edge is
        // red like the left.
        float h = hueDeg % 360f;
        if (h < 0f) {
            h += 360f;
        }
        float c = v * s;
        // c is the chroma, x the middle component and m lifts every channel up to the value level.
        // Each 60-degree sector decides which channel gets c, x or 0. Example: hue 90, s = v = 1
        // gives c = 1 and x = 0.5, which lands in the second sector as (128, 255, 0).
        float x = c * (1f - Math.abs((h / 60f) % 2f - 1f));
        float m = v - c;
        float r1;
        float g1;
        float b1;
        if (h < 60f) {
            r1 = c;
            g1 = x;
            b1 = 0f;
        } else if (h < 120f) {
            r1 = x;
            g1 = c;
            b1 = 0f;
        } else if (h < 180f) {
            r1 = 0f;
            g1 = c;
            b1 = x;
        } else if (h < 240f) {
            r1 = 0f;
            g1 = x;
            b1 = c;
        } else if (h < 300f) {
            r1 = x;
            g1 = 0f;
            b1 = c;
        } else {
            r1 = c;
            g1 = 0f;
            b1 = x;
        }
        // Clamps after rounding so float error cannot push a channel outside 0..255.
        int r = Mth.m_14045_(Math.round((r1 + m) * 255f), 0, 255);
        int g = Mth.m_14045_(Math.round((g1 + m) * 255f), 0, 255);
        int b = Mth.m_14045_(Math.round((b1 + m) * 255f), 0, 255);
        return (r << 16) | (g << 8) | b;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // The half-open bounds match the 192x128 texture exactly.
        if (mouseX >= panelX && mouseX < panelX + PANEL_W
                && mouseY >= panelY && mouseY < panelY + PANEL_H) {
            // The clamp keeps a fractional mouse position near the far edge inside 0..1; 191.5 /
            // 191 would otherwise exceed 1.
            float u = Mth.m_14036_((float) (mouseX - panelX) / (PANEL_W - 1), 0f, 1f);
            float v = Mth.m_14036_((float) (mouseY - panelY) / (PANEL_H - 1), 0f, 1f);
            int rgb = colorAt(u, v);
            lastPickedRgb = rgb;
            // Example: rgb 0x00FF80 is sent as "#00FF80"; Locale.ROOT keeps the formatting the
            // same under every user locale.
            onPick.accept(String.format(Locale.ROOT, "#%02X%02X%02X",
                    (rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF));
            return true;
        }
        // A click outside the panel closes the picker, and the event is reported as handled in
        // both branches.
        m_7379_();
        return true;
    }

    @Override
    public void m_7379_() {
        // Because of the null check, a second call skips the release and only switches screens.
        if (gradientTexture != null) {
            Minecraft.m_91087_().m_91097_().m_118513_(gradientTexture);
            gradientTexture = null;
        }
        Minecraft.m_91087_().m_91152_(parent);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, panelY - 14, 0xFFFFFF);
        graphics.m_280637_(panelX - 1, panelY - 1, PANEL_W + 2, PANEL_H + 2, 0xFFFFFFFF);
        graphics.m_280163_(gradientTexture, panelX, panelY, 0f, 0f, PANEL_W, PANEL_H, PANEL_W, PANEL_H);
        if (lastPickedRgb >= 0) {
            // The swatch sits SWATCH_GAP pixels to the right of the panel, aligned with its top
            // edge.
            int swatchX = panelX + PANEL_W + SWATCH_GAP;
            int swatchY = panelY;
            graphics.m_280509_(swatchX, swatchY, swatchX + SWATCH_SIZE, swatchY + SWATCH_SIZE,
                    0xFF000000 | lastPickedRgb);
            graphics.m_280637_(swatchX, swatchY, SWATCH_SIZE, SWATCH_SIZE, 0xFFFFFFFF);
        }
    }
}
