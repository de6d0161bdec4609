// Stand-in for Minecraft 1.20.1's TagKey: plain behaviour so the mod runs without the game.
package net.minecraft.tags;

import java.util.Set;
import net.minecraft.resources.ResourceLocation;

/** A tag with the values it holds. */
public record TagKey<T>(ResourceLocation location, Set<T> members) {}
