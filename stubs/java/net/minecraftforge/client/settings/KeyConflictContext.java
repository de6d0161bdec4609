// Stand-in for Forge 47's KeyConflictContext: plain behaviour so the mod runs without the game.
package net.minecraftforge.client.settings;

public enum KeyConflictContext implements IKeyConflictContext { UNIVERSAL, GUI, IN_GAME }
