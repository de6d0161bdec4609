// Stand-in for Forge 47's IKeyConflictContext: plain behaviour so the mod runs without the game.
package net.minecraftforge.client.settings;

/**
 * Empty; Forge's declares isActive and conflicts.
 */
public interface IKeyConflictContext {}
