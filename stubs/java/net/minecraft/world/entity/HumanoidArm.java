// Stand-in for Minecraft 1.20.1's HumanoidArm: plain behaviour so the mod runs without the game.
package net.minecraft.world.entity;

/**
 * Lacks Minecraft's getOpposite.
 */
public enum HumanoidArm { LEFT, RIGHT }
