// Stand-in for Minecraft 1.20.1's ItemStack: plain behaviour so the mod runs without the game.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null);
    private final Item item;
    private int damage;
    private boolean enchanted;

    public ItemStack(Item item) { this.item = item; }

    public boolean m_41619_() { return item == null; }
    /**
     * EMPTY gives null here; Minecraft's getItem returns air.
     */
    public Item m_41720_() { return item; }
    public boolean m_150930_(Item other) { return item == other; }
    public boolean m_204117_(TagKey<Item> tag) { return tag.members().contains(item); }
    public boolean m_41793_() { return enchanted; }
    public boolean m_41790_() { return enchanted; }
    public void setEnchanted(boolean enchanted) { this.enchanted = enchanted; }
    public Component m_41786_() { return Component.m_237115_(item.getDescriptionId()); }
    public boolean m_41763_() { return m_41776_() > 0; }
    public int m_41776_() { return item == null ? 0 : item.maxDamage(); }
    public int m_41773_() { return damage; }
    /**
     * Stores any value; Minecraft's setDamageValue clamps negatives to 0.
     */
    public void m_41721_(int damage) { this.damage = damage; }

    public ItemStack m_41777_() {
        ItemStack copy = new ItemStack(item);
        copy.damage = damage;
        copy.enchanted = enchanted;
        return copy;
    }
}
