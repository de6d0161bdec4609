// Stand-in for Minecraft 1.20.1's Font: plain behaviour so the mod runs without the game.
package net.minecraft.client.gui;

public class Font {
    public final int lineHeight = 9;

    /**
     * Every character is 6 wide, unlike Minecraft's per-glyph widths.
     */
    public int m_92895_(String text) { return 6 * text.length(); }
}
