// Stand-in for Minecraft 1.20.1's Item: plain behaviour so the mod runs without the game.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Item {
    private final int maxDamage;

    public Item(Properties properties) { this.maxDamage = properties.durability; }

    public int maxDamage() { return maxDamage; }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(this);
        // Slashes in the path stay; Minecraft turns them into dots.
        return (this instanceof BlockItem ? "block." : "item.") + id.m_135827_() + "." + id.m_135815_();
    }

    public static class Properties {
        private int durability;

        public Properties m_41503_(int durability) { this.durability = durability; return this; }
    }
}
