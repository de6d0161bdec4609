// Stand-in for Minecraft 1.20.1's BlockState: plain behaviour so the mod runs without the game.
package net.minecraft.world.level.block.state;

public class BlockState {}
