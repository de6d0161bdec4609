// Stand-in for Forge 47's Dist: plain behaviour so the mod runs without the game.
package net.minecraftforge.api.distmarker;

/**
 * No isClient or isDedicatedServer here.
 */
public enum Dist { CLIENT, DEDICATED_SERVER }
