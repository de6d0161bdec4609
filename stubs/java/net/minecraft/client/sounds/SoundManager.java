// Stand-in for Minecraft 1.20.1's SoundManager: plain behaviour so the mod runs without the game.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
    /**
     * Prints the sound's id instead of playing it.
     */
    public void m_120367_(SimpleSoundInstance sound) { System.out.println("  sound " + sound.sound.location); }
}
