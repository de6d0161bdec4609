// Stand-in for Minecraft 1.20.1's Items: plain behaviour so the mod runs without the game.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HalfTransparentBlock;

public final class Items {
    public static final Item f_42747_ = register("totem_of_undying", new Item(new Item.Properties()));
    /**
     * Plain Item here; Minecraft's shield is a ShieldItem.
     */
    public static final Item f_42740_ = register("shield", new Item(new Item.Properties().m_41503_(336)));
    public static final Item f_42690_ = register("enchanting_table", new BlockItem(new Block(), new Item.Properties()));
    public static final Item f_42524_ = register("clock", new Item(new Item.Properties()));
    /**
     * Plain Item here; Minecraft's diamond sword is a SwordItem.
     */
    public static final Item DIAMOND_SWORD = register("diamond_sword", new Item(new Item.Properties().m_41503_(1561)));
    public static final Item STONE = register("stone", new BlockItem(new Block(), new Item.Properties()));
    public static final Item GLASS = register("glass", new BlockItem(new HalfTransparentBlock(), new Item.Properties()));

    private Items() {}

    /** Loads this class, which registers the items above. */
    public static void bootstrap() {}

    private static Item register(String name, Item item) {
        return BuiltInRegistries.f_257033_.register(new ResourceLocation("minecraft", name), item);
    }
}
