// Stand-in for Minecraft 1.20.1's BakedModel (with Forge 47's defaults): quads, display transforms, render types.
package net.minecraft.client.resources.model;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public interface BakedModel {
    List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource random);
    ItemTransforms m_7442_();
    boolean m_7521_();
    TextureAtlasSprite m_6160_();

    default List<BakedModel> getRenderPasses(ItemStack stack, boolean fabulous) { return List.of(this); }

    /**
     * Always item cutout; Forge's default picks the type from the stack, model and fabulous flag.
     */
    default List<RenderType> getRenderTypes(ItemStack stack, boolean fabulous) { return List.of(RenderType.ITEM_CUTOUT); }

    default BakedModel applyTransform(ItemDisplayContext ctx, PoseStack pose, boolean leftHand) {
        m_7442_().m_269404_(ctx).m_111763_(leftHand, pose);
        return this;
    }
}
