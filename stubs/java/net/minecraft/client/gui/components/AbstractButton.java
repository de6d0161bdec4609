// Stand-in for Minecraft 1.20.1's AbstractButton: plain behaviour so the mod runs without the game.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractButton extends AbstractWidget {
    public AbstractButton(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public abstract void m_5691_();

    @Override
    public void m_5716_(double mouseX, double mouseY) { m_5691_(); }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Enter, Space and keypad Enter press it as in Minecraft, but no click sound plays.
        if (!f_93623_ || !f_93624_ || (keyCode != 257 && keyCode != 32 && keyCode != 335)) return false;
        m_5691_();
        return true;
    }

    @Override
    public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        System.out.println("  button \"" + m_6035_().getString() + "\" x=" + m_252754_() + " y=" + m_252907_()
                + " w=" + f_93618_ + " h=" + f_93619_ + (f_93623_ ? "" : " inactive"));
    }
}
