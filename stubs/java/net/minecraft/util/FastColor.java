// Stand-in for Minecraft 1.20.1's FastColor: plain behaviour so the mod runs without the game.
package net.minecraft.util;

public final class FastColor {
    private FastColor() {}

    public static final class ARGB32 {
        private ARGB32() {}

        public static int m_13660_(int a, int r, int g, int b) { return a << 24 | r << 16 | g << 8 | b; }
    }
}
