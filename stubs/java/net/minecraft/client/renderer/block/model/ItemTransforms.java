// Stand-in for Minecraft 1.20.1's ItemTransforms: one transform for third person, first person and the rest.
package net.minecraft.client.renderer.block.model;

import net.minecraft.world.item.ItemDisplayContext;

public record ItemTransforms(ItemTransform thirdPerson, ItemTransform firstPerson, ItemTransform other) {
    public ItemTransform m_269404_(ItemDisplayContext ctx) {
        // Both hands share one transform here; the game keeps one per display context.
        if (ctx.m_269069_()) return firstPerson;
        return ctx == ItemDisplayContext.THIRD_PERSON_LEFT_HAND || ctx == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND ? thirdPerson : other;
    }
}
