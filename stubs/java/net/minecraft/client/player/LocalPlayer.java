// Stand-in for Minecraft 1.20.1's LocalPlayer: plain behaviour so the mod runs without the game.
package net.minecraft.client.player;

import net.minecraft.world.entity.LivingEntity;

/**
 * Empty here, unlike the game's client player.
 */
public class LocalPlayer extends LivingEntity {
}
