// Stand-in for Minecraft 1.20.1's RandomSource: only created, never drawn from.
package net.minecraft.util;

public class RandomSource {
    public static RandomSource m_216327_() { return new RandomSource(); }
}
