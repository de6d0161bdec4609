// Stand-in for Minecraft 1.20.1's ResourceManager: plain behaviour so the mod runs without the game.
package net.minecraft.server.packs.resources;

/**
 * Declares nothing, unlike Minecraft's, which lists and reads resources.
 */
public interface ResourceManager {}
