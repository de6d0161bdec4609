// Stand-in for Minecraft 1.20.1's Screen: plain behaviour so the mod runs without the game.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class Screen {
    /** GLFW modifier bits of the key being handled (1 shift, 2 control); set by the host. */
    public static int modifiers;
    public int f_96543_;
    public int f_96544_;
    public Font f_96547_;
    public Minecraft f_96541_;
    public final Component f_96539_;
    private final List<Renderable> renderables = new ArrayList<>();
    private final List<GuiEventListener> children = new ArrayList<>();
    private GuiEventListener focused;

    protected Screen(Component title) { this.f_96539_ = title; }

    /**
     * The control and shift tests read the static modifiers field that the host sets, not the live
     * keyboard state that Minecraft queries.
     */
    public static boolean m_96637_() { return (modifiers & 2) != 0; }

    public static boolean m_96638_() { return (modifiers & 1) != 0; }

    /**
     * Only control is tested here, while Minecraft's check for this key also requires shift and
     * alt to be up.
     */
    public static boolean m_96630_(int keyCode) { return keyCode == 86 && m_96637_(); }

    public static boolean m_96632_(int keyCode) { return keyCode == 67 && m_96637_(); }

    public void m_6575_(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.font;
        f_96543_ = width;
        f_96544_ = height;
        renderables.clear();
        children.clear();
        focused = null;
        m_7856_();
    }

    protected void m_7856_() {}

    public void m_7861_() {}

    protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    public void m_7379_() { f_96541_.m_91152_(null); }

    public boolean m_6913_() { return true; }

    public boolean m_7043_() { return true; }

    public void m_280273_(GuiGraphics graphics) {}

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        System.out.println("  screen \"" + f_96539_.getString() + "\"");
        for (Renderable r : renderables) r.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    public GuiEventListener m_7222_() { return focused; }

    public void m_7522_(GuiEventListener listener) {
        if (listener == focused) return;
        if (focused != null) focused.m_93692_(false);
        focused = listener;
        if (listener != null) listener.m_93692_(true);
    }

    /**
     * Escape is the only key handled here. Tab and arrow-key focus navigation, which Minecraft's
     * Screen provides, are absent, so the key goes straight to the focused child.
     */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && m_6913_()) {
            m_7379_();
            return true;
        }
        return focused != null && focused.m_7933_(keyCode, scanCode, modifiers);
    }

    public boolean m_5534_(char c, int modifiers) { return focused != null && focused.m_5534_(c, modifiers); }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : List.copyOf(children)) {
            if (child.m_6375_(mouseX, mouseY, button)) {
                m_7522_(child);
                return true;
            }
        }
        return false;
    }

    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        for (GuiEventListener child : children) {
            if (child.m_5953_(mouseX, mouseY)) return child.m_6050_(mouseX, mouseY, delta);
        }
        return false;
    }
}
