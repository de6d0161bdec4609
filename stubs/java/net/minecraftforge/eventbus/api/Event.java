// Stand-in for Forge 47's Event: plain behaviour so the mod runs without the game.
package net.minecraftforge.eventbus.api;

/**
 * No cancel or result state, unlike Forge's Event.
 */
public class Event {}
