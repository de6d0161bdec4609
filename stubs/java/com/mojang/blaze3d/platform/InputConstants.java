// Stand-in for Minecraft 1.20.1's InputConstants: plain behaviour so the mod runs without the game.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private InputConstants() {}

    public enum Type { KEYSYM, SCANCODE, MOUSE }
}
