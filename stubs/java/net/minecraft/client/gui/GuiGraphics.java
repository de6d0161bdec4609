// Stand-in for Minecraft 1.20.1's GuiGraphics: plain behaviour so the mod runs without the game.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.Locale;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private float r = 1, g = 1, b = 1, a = 1;

    public GuiGraphics(Minecraft minecraft) {}

    private static String color(int argb) { return String.format("#%08X", argb); }

    private static void out(String line) { System.out.println("  " + line); }

    public PoseStack m_280168_() { return pose; }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        // The shadow flag changes nothing here.
        out("text \"" + text + "\" x=" + x + " y=" + y + " color=" + color(color));
        return x + font.m_92895_(text);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    public void m_280653_(Font font, Component text, int centreX, int y, int color) {
        // The x printed is the centre given; Minecraft draws from the centre minus half the text
        // width.
        out("text \"" + text.getString() + "\" x=" + centreX + " y=" + y + " color=" + color(color));
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        out("fill x1=" + x1 + " y1=" + y1 + " x2=" + x2 + " y2=" + y2 + " color=" + color(color));
    }

    public void m_285944_(RenderType type, int x1, int y1, int x2, int y2, int color) {
        out("fill x1=" + x1 + " y1=" + y1 + " x2=" + x2 + " y2=" + y2 + " color=" + color(color) + " type=" + type);
    }

    public void m_280637_(int x, int y, int w, int h, int color) {
        // One line stands for the four edge fills Minecraft draws.
        out("outline x=" + x + " y=" + y + " w=" + w + " h=" + h + " color=" + color(color));
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        boolean exists = Minecraft.m_91087_().m_91097_().exists(texture);
        out("blit " + texture + " x=" + x + " y=" + y + " w=" + w + " h=" + h + (exists ? " exists" : " missing"));
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        if (stack.m_41619_()) return;
        String tint = r == 1 && g == 1 && b == 1 && a == 1 ? ""
                : String.format(Locale.ROOT, " tint=%.2f,%.2f,%.2f,%.2f", r, g, b, a);
        out("guiitem " + BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()) + " x=" + x + " y=" + y + tint);
    }

    public void m_280557_(Font font, Component text, int x, int y) {
        out("tooltip \"" + text.getString() + "\" x=" + x + " y=" + y);
    }

    public void m_280246_(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    /**
     * Empty here; Minecraft flushes its buffered drawing.
     */
    public void m_280262_() {}
}
