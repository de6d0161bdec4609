// Stand-in for Minecraft 1.20.1's HalfTransparentBlock: plain behaviour so the mod runs without the game.
package net.minecraft.world.level.block;

public class HalfTransparentBlock extends Block {}
