// Stand-in for Minecraft 1.20.1's ItemTags: plain behaviour so the mod runs without the game.
package net.minecraft.tags;

import java.util.HashSet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * Fixed contents; Minecraft loads tags from data packs.
 */
public final class ItemTags {
    /** compasses: no stand-in item is one. */
    public static final TagKey<Item> f_215866_ = new TagKey<>(new ResourceLocation("minecraft", "compasses"), new HashSet<>());

    private ItemTags() {}
}
