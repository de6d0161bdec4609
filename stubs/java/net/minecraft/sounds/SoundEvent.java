// Stand-in for Minecraft 1.20.1's SoundEvent: plain behaviour so the mod runs without the game.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    /**
     * Public here; Minecraft's is private behind getLocation.
     */
    public final ResourceLocation location;

    public SoundEvent(ResourceLocation location) { this.location = location; }
}
