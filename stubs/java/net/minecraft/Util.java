// Stand-in for Minecraft 1.20.1's Util: plain behaviour so the mod runs without the game.
package net.minecraft;

public class Util {
    public static long m_137550_() { return System.nanoTime() / 1_000_000L; }
}
