// Stand-in for Minecraft 1.20.1's SoundEvents: plain behaviour so the mod runs without the game.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_12490_ = new SoundEvent(new ResourceLocation("minecraft", "ui.button.click"));
}
