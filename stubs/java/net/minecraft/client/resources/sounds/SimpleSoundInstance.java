// Stand-in for Minecraft 1.20.1's SimpleSoundInstance: plain behaviour so the mod runs without the game.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

public class SimpleSoundInstance {
    public final SoundEvent sound;
    public final float pitch;

    private SimpleSoundInstance(SoundEvent sound, float pitch) {
        this.sound = sound;
        this.pitch = pitch;
    }

    /**
     * Only sound and pitch are kept; the game also sets a volume of 0.25.
     */
    public static SimpleSoundInstance m_263171_(SoundEvent sound, float pitch) { return new SimpleSoundInstance(sound, pitch); }
}
