// Stand-in for Minecraft 1.20.1's LivingEntity: plain behaviour so the mod runs without the game.
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;

public class LivingEntity extends Entity {
    private ItemStack mainHand = ItemStack.f_41583_;

    public ItemStack m_21205_() { return mainHand; }
    /**
     * Stub-only setter; Minecraft uses setItemSlot.
     */
    public void setMainHand(ItemStack stack) { mainHand = stack; }
}
