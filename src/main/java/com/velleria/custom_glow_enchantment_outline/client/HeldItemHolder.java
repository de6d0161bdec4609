/*
 * Tracks, in one static field, the living entity whose item is rendering; push sets it and pop
 * clears it, with no nesting. The queries compare it against the local player, and holderId gives
 * -1 when unset.
 */
package com.velleria.custom_glow_enchantment_outline.client;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;

public final class HeldItemHolder {
    //Holds the entity whose item is rendering, null when none was pushed
    private static LivingEntity current;

    private HeldItemHolder() {}

    public static void push(LivingEntity entity) {
        current = entity;
    }

    public static void pop() {
        current = null;
    }

    public static boolean isStrictlyLocalPlayer() {
        return current != null && current == Minecraft.m_91087_().f_91074_;
    }

    public static int holderId() {
        return current == null ? -1 : current.m_19879_();
    }

    /**
     * Unlike isStrictlyLocalPlayer, an empty holder counts as the local player here.
     */
    public static boolean isLocalPlayer() {
        return current == null || current == Minecraft.m_91087_().f_91074_;
    }
}
