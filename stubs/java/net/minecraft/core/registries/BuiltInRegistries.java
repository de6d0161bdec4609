// Stand-in for Minecraft 1.20.1's BuiltInRegistries: plain behaviour so the mod runs without the game.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class BuiltInRegistries {
    public static final Registry<Item> f_257033_ = new Registry<>();

    static { Items.bootstrap(); } // the item registry is never seen without its items

    private BuiltInRegistries() {}
}
