// Stand-in for Minecraft 1.20.1's ItemTransform: a display translation and scale.
package net.minecraft.client.renderer.block.model;

import com.mojang.blaze3d.vertex.PoseStack;
import org.joml.Vector3f;

public class ItemTransform {
    public final Vector3f translation, f_111757_;

    public ItemTransform(Vector3f translation, Vector3f scale) { this.translation = translation; f_111757_ = scale; }

    /**
     * No rotation here; the game's transform also rotates, mirrored for the left hand.
     */
    public void m_111763_(boolean leftHand, PoseStack pose) {
        pose.m_252880_(leftHand ? -translation.x : translation.x, translation.y, translation.z);
        pose.m_85841_(f_111757_.x, f_111757_.y, f_111757_.z);
    }
}
