// Stand-in for Minecraft 1.20.1's EditBox: plain behaviour so the mod runs without the game.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import java.util.function.Predicate;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int cursor;
    private int highlight;
    private boolean bordered = true;
    private Predicate<String> filter = s -> true;
    private Consumer<String> responder;
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public String m_94155_() { return value; }

    public int m_94207_() { return cursor; }

    public String m_94173_() { return value.substring(Math.min(cursor, highlight), Math.max(cursor, highlight)); }

    public void m_94208_(int position) { highlight = Math.max(0, Math.min(value.length(), position)); }

    public void m_94153_(Predicate<String> filter) { this.filter = filter; }

    public void m_94151_(Consumer<String> responder) { this.responder = responder; }

    public void m_94182_(boolean bordered) { this.bordered = bordered; }

    /**
     * The colour argument is ignored in this stub, unlike Minecraft's EditBox, which keeps it for
     * drawing the text.
     */
    public void m_94202_(int color) {}

    public void m_257771_(Component hint) { this.hint = hint; }

    public boolean m_94213_() { return f_93624_; }

    /**
     * There is no editable flag here, so a visible, focused box always takes input; Minecraft's
     * EditBox also requires it to be editable.
     */
    public boolean m_94204_() { return f_93624_ && m_93696_(); }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) change(value.substring(0, maxLength), Math.min(cursor, maxLength));
    }

    public void m_94144_(String text) {
        if (!filter.test(text)) return;
        String v = text.length() > maxLength ? text.substring(0, maxLength) : text;
        change(v, v.length());
    }

    public void m_94201_() { moveCursor(value.length(), false); }

    /** Sets the value and puts cursor and highlight at the given position, then tells the responder. */
    private void change(String newValue, int newCursor) {
        value = newValue;
        cursor = newCursor;
        m_94208_(newCursor);
        if (responder != null) responder.accept(value);
    }

    private void moveCursor(int position, boolean select) {
        cursor = Math.max(0, Math.min(value.length(), position));
        if (!select) m_94208_(cursor);
    }

    /** A character that may be typed: no control character, DEL or section sign. */
    private static boolean typable(char c) { return c >= ' ' && c != 127 && c != '\u00a7'; }

    private void insert(String text) {
        StringBuilder allowed = new StringBuilder();
        for (char c : text.toCharArray()) if (typable(c)) allowed.append(c);
        int start = Math.min(cursor, highlight), end = Math.max(cursor, highlight);
        int room = maxLength - value.length() + (end - start);
        String ins = allowed.length() > room ? allowed.substring(0, Math.max(0, room)) : allowed.toString();
        String v = value.substring(0, start) + ins + value.substring(end);
        if (filter.test(v)) change(v, start + ins.length());
    }

    private void delete(int direction) {
        if (cursor != highlight) {
            insert("");
            return;
        }
        int target = Math.max(0, Math.min(value.length(), cursor + direction));
        int start = Math.min(cursor, target), end = Math.max(cursor, target);
        if (start == end) return;
        String v = value.substring(0, start) + value.substring(end);
        if (filter.test(v)) change(v, start);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!m_94204_()) return false;
        boolean shift = Screen.m_96638_();
        if (Screen.m_96637_() && keyCode == 65) {
            moveCursor(value.length(), true);
            m_94208_(0);
        } else if (Screen.m_96632_(keyCode)) {
            Minecraft.m_91087_().f_91068_.m_90911_(m_94173_());
        } else if (Screen.m_96630_(keyCode)) {
            insert(Minecraft.m_91087_().f_91068_.m_90876_());
        } else if (Screen.m_96637_() && keyCode == 88) {
            Minecraft.m_91087_().f_91068_.m_90911_(m_94173_());
            insert("");
        } else if (keyCode == 259 || keyCode == 261) {
            delete(keyCode == 259 ? -1 : 1);
        } else if (keyCode == 262 || keyCode == 263) {
            // Control is not read for these keys here, while Minecraft's EditBox moves the cursor
            // a whole word at a time when control is held.
            moveCursor(cursor + (keyCode == 262 ? 1 : -1), shift);
        } else if (keyCode == 268 || keyCode == 269) {
            moveCursor(keyCode == 268 ? 0 : value.length(), shift);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean m_5534_(char c, int modifiers) {
        if (!m_94204_() || !typable(c)) return false;
        insert(String.valueOf(c));
        return true;
    }

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        int textX = m_252754_() + (bordered ? 4 : 0);
        // Every character is taken to be as wide as a space, so a click lands on a column count,
        // unlike Minecraft, which measures the actual text to place the cursor.
        moveCursor((int) ((mouseX - textX) / font.m_92895_(" ")), Screen.m_96638_());
    }

    @Override
    public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!m_94213_()) return;
        System.out.println("  editbox \"" + value + "\" x=" + m_252754_() + " y=" + m_252907_() + " w=" + f_93618_
                + " h=" + f_93619_ + (m_93696_() ? " focused" : ""));
    }
}
