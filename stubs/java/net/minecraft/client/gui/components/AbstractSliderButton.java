// Stand-in for Minecraft 1.20.1's AbstractSliderButton: plain behaviour so the mod runs without the game.
package net.minecraft.client.gui.components;

import java.util.Locale;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double f_93577_;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.f_93577_ = value;
    }

    protected abstract void m_5695_();

    protected abstract void m_5697_();

    private void setValue(double value) {
        double old = f_93577_;
        f_93577_ = Math.max(0.0, Math.min(1.0, value));
        if (old != f_93577_) m_5697_();
        m_5695_();
    }

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        // Only clicks and arrow keys move it; there is no drag handler here, while Minecraft's
        // slider follows a drag.
        setValue((mouseX - (m_252754_() + 4)) / (f_93618_ - 8));
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode != 262 && keyCode != 263) return false;
        setValue(f_93577_ + (keyCode == 262 ? 1.0 : -1.0) / (f_93618_ - 8));
        return true;
    }

    @Override
    public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        System.out.println("  slider \"" + m_6035_().getString() + "\" x=" + m_252754_() + " y=" + m_252907_()
                + " w=" + f_93618_ + " h=" + f_93619_ + String.format(Locale.ROOT, " value=%.3f", f_93577_));
    }
}
