// Stand-in for Minecraft 1.20.1's ItemRenderer: builds stand-in item models and writes their quads to recording buffers.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import net.minecraft.client.main.Mixins;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemTransform;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.HalfTransparentBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class ItemRenderer {
    private record Model(List<BakedQuad> quads, ItemTransforms m_7442_, boolean m_7521_, TextureAtlasSprite m_6160_,
                         RenderType type) implements BakedModel {
        public List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource random) { return side == null ? quads : List.of(); }
        @Override public List<RenderType> getRenderTypes(ItemStack stack, boolean fabulous) { return List.of(type); }
    }

    private final Map<Item, BakedModel> models = new HashMap<>();

    /** Host: the item's model, built on first use and cached. */
    public BakedModel model(ItemStack stack) { return models.computeIfAbsent(stack.m_41720_(), this::build); }

    private BakedModel build(Item item) {
        if (item == Items.f_42740_) return new Model(List.of(), transforms(1f, 1f), true, sprite(null), RenderType.ENTITY_SOLID);
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(item);
        BlockItem block = item instanceof BlockItem b ? b : null;
        // Each texture is read straight from the classpath here; the game stitches item and block
        // textures into a shared atlas and reads them from there.
        TextureAtlasSprite sprite = sprite("assets/" + id.m_135827_() + "/textures/" + (block != null ? "block/" : "item/") + id.m_135815_() + ".png");
        List<BakedQuad> quads = new ArrayList<>();
        // Flat items are only the front and back faces of a slab 1/16 deep; the game's generated
        // item models also add edge quads along the borders of opaque pixels.
        for (float[] face : block != null ? box(0, 0, 0, 1, 1, 1) : box(0, 0, 7.5f / 16, 1, 1, 8.5f / 16).subList(4, 6))
            quads.add(quad(face, sprite));
        if (block == null) return new Model(quads, transforms(0.55f, 0.68f), false, sprite, RenderType.ITEM_CUTOUT);
        return new Model(quads, transforms(0.375f, 0.4f), false, sprite,
                block.m_40614_() instanceof HalfTransparentBlock ? RenderType.ITEM_TRANSLUCENT : RenderType.ITEM_SOLID);
    }

    private static ItemTransforms transforms(float thirdPerson, float firstPerson) {
        Vector3f lift = new Vector3f(0, 0.125f, 0);
        return new ItemTransforms(new ItemTransform(lift, new Vector3f(thirdPerson)), new ItemTransform(lift, new Vector3f(firstPerson)),
                new ItemTransform(new Vector3f(), new Vector3f(1)));
    }

    /** The classpath PNG as a sprite of its own, or a blank opaque 16x16 placeholder. */
    private static TextureAtlasSprite sprite(String resource) {
        NativeImage image = resource == null ? null : NativeImage.read(resource);
        if (image == null) {
            image = new NativeImage(NativeImage.Format.RGBA, 16, 16, false);
            for (int i = 0; i < 256; i++) image.m_84988_(i % 16, i / 16, -1);
        }
        return new TextureAtlasSprite(new SpriteContents(image));
    }

    /** Host: the six faces of a box, each 4 corners (x,y,z, outward winding) then the normal; order -x,+x,-y,+y,-z,+z. */
    public static List<float[]> box(float x0, float y0, float z0, float x1, float y1, float z1) {
        float[] min = {x0, y0, z0}, max = {x1, y1, z1};
        int[][][] corners = {{{0, 0}, {0, 1}, {1, 1}, {1, 0}}, {{0, 0}, {1, 0}, {1, 1}, {0, 1}}};
        List<float[]> faces = new ArrayList<>();
        for (int a = 0; a < 3; a++) for (int s = 0; s < 2; s++) {
            int b = (a + 1) % 3, c = (a + 2) % 3;
            float[] f = new float[15];
            for (int i = 0; i < 4; i++) {
                f[i * 3 + a] = s == 1 ? max[a] : min[a];
                f[i * 3 + b] = corners[s][i][0] == 1 ? max[b] : min[b];
                f[i * 3 + c] = corners[s][i][1] == 1 ? max[c] : min[c];
            }
            f[12 + a] = s == 1 ? 1 : -1;
            faces.add(f);
        }
        return faces;
    }

    private static BakedQuad quad(float[] f, TextureAtlasSprite sprite) {
        int[] v = new int[32];
        int normal = (int) (f[12] * 127) & 255 | ((int) (f[13] * 127) & 255) << 8 | ((int) (f[14] * 127) & 255) << 16;
        for (int i = 0; i < 4; i++) {
            float x = f[i * 3], y = f[i * 3 + 1], z = f[i * 3 + 2];
            // UVs come from the vertex position in 0..1, since each sprite is its own whole
            // texture; the game's quads hold coordinates into the atlas.
            int[] vertex = {Float.floatToIntBits(x), Float.floatToIntBits(y), Float.floatToIntBits(z), -1,
                    Float.floatToIntBits(f[12] != 0 ? z : x), Float.floatToIntBits(f[13] != 0 ? z : 1 - y), 0, normal};
            System.arraycopy(vertex, 0, v, i * 8, 8);
        }
        return new BakedQuad(v, sprite);
    }

    private static String id(ItemStack stack) { return String.valueOf(BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_())); }

    public void render(ItemStack stack, ItemDisplayContext ctx, boolean leftHand, PoseStack pose, MultiBufferSource buffers,
                       int light, int overlay, BakedModel model) {
        Mixins.inject(ItemRenderer.class, this, "render", "HEAD", stack, ctx, leftHand, pose, buffers, light, overlay, model);
        if (!stack.m_41619_()) {
            System.out.println("  item " + id(stack) + " " + ctx.name().toLowerCase(Locale.ROOT) + (stack.m_41790_() ? " enchanted" : ""));
            pose.m_85836_();
            BakedModel used = model.applyTransform(ctx, pose, leftHand);
            pose.m_252880_(-0.5f, -0.5f, -0.5f);
            if (used.m_7521_()) {
                IClientItemExtensions.of(stack).getCustomRenderer().m_108829_(stack, ctx, pose, buffers, light, overlay);
            } else {
                // Fabulous is always true here and every type goes through the plain item glint
                // buffer; the game derives the flag from display context and block, and gives
                // compasses their own foil buffer.
                for (BakedModel pass : used.getRenderPasses(stack, true))
                    for (RenderType type : pass.getRenderTypes(stack, true))
                        m_115189_(pass, stack, light, overlay, pose, m_115222_(buffers, type, true, stack.m_41790_()));
            }
            pose.m_85849_();
        }
        Mixins.inject(ItemRenderer.class, this, "render", "RETURN", stack, ctx, leftHand, pose, buffers, light, overlay, model);
    }

    public void m_115189_(BakedModel model, ItemStack stack, int light, int overlay, PoseStack pose, VertexConsumer out) {
        RandomSource random = RandomSource.m_216327_();
        // Unsided quads come first and no seed is set; the game seeds the random with 42 before
        // each lookup and lists unsided quads last.
        List<BakedQuad> quads = new ArrayList<>(model.m_213637_(null, null, random));
        for (Direction d : Direction.values()) quads.addAll(model.m_213637_(null, d, random));
        System.out.println("  item " + id(stack) + " quads=" + quads.size());
        Matrix4f m = pose.m_85850_().m_252922_();
        for (BakedQuad quad : quads) {
            int[] v = quad.m_111303_();
            for (int i = 0; i + 7 < v.length; i += 8) {
                int n = v[i + 7];
                // Colour is copied from the quad with no tint or face shading; the game applies
                // item colours to tinted quads.
                out.m_252986_(m, f(v[i]), f(v[i + 1]), f(v[i + 2])).m_193479_(v[i + 3]).m_7421_(f(v[i + 4]), f(v[i + 5]))
                        .m_7122_(overlay & 0xFFFF, overlay >>> 16).m_7120_(light & 0xFFFF, light >>> 16)
                        .m_5601_((byte) n / 127f, (byte) (n >> 8) / 127f, (byte) (n >> 16) / 127f).m_5752_();
            }
        }
    }

    private static float f(int bits) { return Float.intBitsToFloat(bits); }

    public static VertexConsumer m_115207_(MultiBufferSource buffers, RenderType type, PoseStack.Pose pose) {
        // The pose is ignored here; the game projects the compass glint's texture coordinates from
        // it.
        return withGlint(buffers, type, RenderType.m_110499_(), true);
    }

    public static VertexConsumer m_115222_(MultiBufferSource buffers, RenderType type, boolean isItem, boolean glint) {
        // isItem is ignored and the item glint is always used; the game picks the entity glint
        // when it is false.
        return withGlint(buffers, type, RenderType.m_110493_(), glint);
    }

    public static VertexConsumer m_115211_(MultiBufferSource buffers, RenderType type, boolean isItem, boolean glint) {
        return withGlint(buffers, type, RenderType.m_110496_(), glint);
    }

    private static VertexConsumer withGlint(MultiBufferSource buffers, RenderType type, RenderType glintType, boolean glint) {
        VertexConsumer base = buffers.m_6299_(type);
        return glint ? new Both(buffers.m_6299_(glintType), base) : base;
    }

    /** Writes every vertex to two consumers. */
    private record Both(VertexConsumer a, VertexConsumer b) implements VertexConsumer {
        public VertexConsumer m_5483_(double x, double y, double z) { a.m_5483_(x, y, z); b.m_5483_(x, y, z); return this; }
        public VertexConsumer m_6122_(int r, int g, int bl, int al) { a.m_6122_(r, g, bl, al); b.m_6122_(r, g, bl, al); return this; }
        public VertexConsumer m_7421_(float u, float v) { a.m_7421_(u, v); b.m_7421_(u, v); return this; }
        public VertexConsumer m_7122_(int u, int v) { a.m_7122_(u, v); b.m_7122_(u, v); return this; }
        public VertexConsumer m_7120_(int u, int v) { a.m_7120_(u, v); b.m_7120_(u, v); return this; }
        public VertexConsumer m_5601_(float x, float y, float z) { a.m_5601_(x, y, z); b.m_5601_(x, y, z); return this; }
        public void m_5752_() { a.m_5752_(); b.m_5752_(); }
        public void m_7404_(int r, int g, int bl, int al) { a.m_7404_(r, g, bl, al); b.m_7404_(r, g, bl, al); }
        public void m_141991_() { a.m_141991_(); b.m_141991_(); }
    }
}
