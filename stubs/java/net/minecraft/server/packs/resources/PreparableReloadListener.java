// Stand-in for Minecraft 1.20.1's PreparableReloadListener: plain behaviour so the mod runs without the game.
package net.minecraft.server.packs.resources;

/**
 * Empty here; Minecraft's declares reload and getName.
 */
public interface PreparableReloadListener {}
