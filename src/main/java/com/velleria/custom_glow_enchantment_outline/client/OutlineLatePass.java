package com.velleria.custom_glow_enchantment_outline.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HalfTransparentBlock;
import net.minecraft.world.level.block.StainedGlassPaneBlock;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.joml.Matrix4f;

/**
 * Records item outlines while items are rendered and replays them later: first the coloured outline,
 * then the item itself, then the outline again into depth only.
 *
 * <p>Records made between {@link #beginHandPhase()} and {@link #endHandPhase()} go to a separate hand list
 * that {@link #stampHandDepthNow()} replays; other records (except first-person ones) are replayed by
 * {@link #drawPending()}. Both lists are reset at AFTER_SKY.
 */
public final class OutlineLatePass {
    /**
     * One recorded item: the pose and hulls for its outline, everything needed to redraw the item,
     * and its holder key. A null model means the item is redrawn through its custom renderer.
     */
    private record Entry(Matrix4f outlinePose, List<Hull> hulls, ItemStack stack, BakedModel model,
                         Matrix4f itemPose, ItemDisplayContext context, int light, int overlay, int holder) {}

    /** Holder key for an item: holder id × 2, plus 1 for a left-hand context. */
    private static int holderKey(ItemDisplayContext context) {
        boolean left = context == ItemDisplayContext.THIRD_PERSON_LEFT_HAND
                || context == ItemDisplayContext.FIRST_PERSON_LEFT_HAND;
        // Example: holder id 3 gives 6 for the right hand and 7 for the left, so the two hands of
        // one holder never replace each other. Any negative holder id gives a negative key.
        return HeldItemHolder.holderId() * 2 + (left ? 1 : 0);
    }

    /**
     * Keeps one entry per holder key, replacing an older entry with the same key. In the world list,
     * entries with a negative key (no holder) are all kept.
     */
    private static void keepLatest(List<Entry> list, Entry entry, boolean world) {
        // A negative key names no holder, so such world entries never replace each other and all
        // of them are drawn. In the hand list, negative keys collapse like any other key.
        if (world && entry.holder() < 0) { list.add(entry); return; }
        for (int i = 0; i < list.size(); i++) {
            // Replacing in place keeps the list position of the first record with this key, so the
            // draw order does not change when a later record wins.
            if (list.get(i).holder() == entry.holder()) { list.set(i, entry); return; }
        }
        list.add(entry);
    }

    /** Outlines recorded outside the hand phase, drawn by {@link #drawPending()}. */
    private static final List<Entry> PENDING = new ArrayList<>();
    /** Outlines recorded during the hand phase. */
    private static final List<Entry> HAND_PENDING = new ArrayList<>();
    /** True between {@link #beginHandPhase()} and {@link #endHandPhase()}. */
    private static boolean handPhase;
    /** Depth-only type used for the last outline pass, built lazily on first use. */
    private static RenderType depthOnlyType;

    public static boolean inHandPhase() {
        return handPhase;
    }

    private OutlineLatePass() {}

    public static void recordModel(Matrix4f outlinePose, List<Hull> hulls, ItemStack stack,
                                   BakedModel model, Matrix4f itemPose,
                                   ItemDisplayContext displayContext, int light, int overlay) {
        route(new Entry(outlinePose, hulls, stack, model, itemPose, displayContext, light, overlay, holderKey(displayContext)));
    }

    public static void recordCustom(Matrix4f outlinePose, List<Hull> hulls, ItemStack stack,
                                    Matrix4f itemPose, ItemDisplayContext displayContext, int light, int overlay) {
        // The null model makes replayItem use the stack's custom renderer instead of a baked
        // model.
        route(new Entry(outlinePose, hulls, stack, null, itemPose, displayContext, light, overlay, holderKey(displayContext)));
    }

    /**
     * During the hand phase every record goes to the hand list; otherwise only records outside a
     * first-person context are kept, in the scene list.
     */
    private static void route(Entry entry) {
        if (handPhase) keepLatest(HAND_PENDING, entry, false);
        else if (!entry.context().m_269069_()) keepLatest(PENDING, entry, true);
    }

    /** Resets the frame’s pending outlines and the hand phase at AFTER_SKY; draws them after the entities. */
    public static void onRenderStage(RenderLevelStageEvent event) {
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_SKY) {
            // Clearing here drops records from the previous frame that no replay consumed.
            // Resetting handPhase stops a phase left open from sending this frame's world records
            // to the hand list.
            PENDING.clear();
            HAND_PENDING.clear();
            handPhase = false;
        } else if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_ENTITIES) {
            drawPending();
        }
    }

    // ---- hand pass ----

    /** Opens/closes the hand phase; records made inside it go to the hand list. */
    public static void beginHandPhase() { handPhase = true; }
    public static void endHandPhase()   { handPhase = false; }

    /** Replays this frame's hand outlines into the current framebuffer, then clears {@link #HAND_PENDING}. */
    public static void stampHandDepthNow() {
        replayList(HAND_PENDING);
        // Cleared only after the replay, so each hand record is drawn at most once per frame.
        HAND_PENDING.clear();
    }

    public static boolean hasPendingHandOutlines() { return !HAND_PENDING.isEmpty(); }

    /** Draws the pending scene outlines into the current frame and clears BOTH lists. */
    public static void drawPending() {
        // Hand records not yet stamped by stampHandDepthNow are discarded here without being
        // drawn.
        HAND_PENDING.clear();
        replayList(PENDING);
        PENDING.clear();
    }

    private static void replayList(List<Entry> entries) {
        if (entries.isEmpty()) return;

        // Order matters. The colour pass writes no depth, so the item drawn next is not hidden by
        // the outline. The final depth-only pass then writes the outline's shape into depth after
        // the item.
        drawOutlines(entries, true);
        for (Entry entry : entries) replayItem(entry);
        drawOutlines(entries, false);
    }

    /** Build and draw all boxes into ONE colour-OR-depth buffer — several item entries share one flush. */
    private static void drawOutlines(List<Entry> entries, boolean color) {
        // The count only serves to skip the draw when there is nothing to build.
        int hullCount = 0; for (Entry e : entries) hullCount += e.hulls().size();
        if (hullCount == 0) return;
        BufferBuilder buf = Tesselator.m_85913_().m_85915_();
        buf.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        // In the depth pass the stack is null, so quad writes colour -1. The depth-only type
        // writes no colour.
        for (Entry entry : entries) for (Hull hull : entry.hulls()) box(buf, entry.outlinePose(), color ? entry.stack() : null, hull);
        (color ? OutlineRenderer.hullRenderType() : depthOnlyType()).m_276775_(buf, RenderSystem.getVertexSorting());
    }

    /**
     * Redraws one item from its saved pose and flushes right away, so every item is drawn before
     * the depth pass of its list.
     */
    private static void replayItem(Entry entry) {
        MultiBufferSource.BufferSource immediate = replayBuffer();
        PoseStack poseStack = new PoseStack();
        poseStack.m_252931_(entry.itemPose());
        ItemStack stack = entry.stack();
        if (entry.model() == null) {
            IClientItemExtensions.of(stack).getCustomRenderer()
                    .m_108829_(stack, entry.context(), poseStack, immediate, entry.light(), entry.overlay());
        } else {
            ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();
            boolean fabulous;
            // Outside GUI and m_269069_ contexts, block items whose block is a
            // HalfTransparentBlock or StainedGlassPaneBlock use fabulous = false. Every other case
            // uses true.
            if (entry.context() != ItemDisplayContext.GUI && !entry.context().m_269069_()
                    && stack.m_41720_() instanceof BlockItem blockItem) {
                Block block = blockItem.m_40614_();
                fabulous = !(block instanceof HalfTransparentBlock) && !(block instanceof StainedGlassPaneBlock);
            } else {
                fabulous = true;
            }
            boolean compassOrClock = stack.m_204117_(ItemTags.f_215866_) || stack.m_150930_(Items.f_42524_);
            for (BakedModel pass : entry.model().getRenderPasses(stack, fabulous)) {
                for (RenderType renderType : pass.getRenderTypes(stack, fabulous)) {
                    boolean hasEffect = stack.m_41790_();
                    VertexConsumer vertexConsumer;
                    // Tagged or listed stacks that have an effect use the pose-based consumer.
                    // This takes precedence over the fabulous choice.
                    if (compassOrClock && hasEffect) vertexConsumer = ItemRenderer.m_115207_(immediate, renderType, poseStack.m_85850_());
                    else if (fabulous) vertexConsumer = ItemRenderer.m_115222_(immediate, renderType, true, hasEffect);
                    else vertexConsumer = ItemRenderer.m_115211_(immediate, renderType, true, hasEffect);
                    itemRenderer.m_115189_(pass, stack, entry.light(), entry.overlay(), poseStack, vertexConsumer);
                }
            }
        }
        // Flushes every buffer of this source, including the fallback.
        immediate.m_109911_();
    }

    /**
     * A separate buffer source for {@link #replayItem}, built lazily on first use, with fixed buffers
     * for five render types and a 4096-byte fallback buffer.
     */
    private static MultiBufferSource.BufferSource replayBuffer;
    /**
     * The source is built once and reused for every replayed item. Its buffers are separate, so
     * flushing it touches no other buffer source.
     */
    private static MultiBufferSource.BufferSource replayBuffer() {
        if (replayBuffer == null) {
            Map<RenderType, BufferBuilder> fixed = new LinkedHashMap<>();
            fixed.put(RenderType.m_110490_(), new BufferBuilder(512));
            fixed.put(RenderType.m_110493_(), new BufferBuilder(512));
            fixed.put(RenderType.m_110499_(), new BufferBuilder(512));
            fixed.put(RenderType.m_110487_(), new BufferBuilder(512));
            fixed.put(RenderType.m_110496_(), new BufferBuilder(512));
            replayBuffer = MultiBufferSource.m_109900_(fixed, new BufferBuilder(4096));
        }
        return replayBuffer;
    }

    /** Writes depth only (no colour, no culling). Built lazily on first use. */
    private static RenderType depthOnlyType() {
        // Same vertex format and mode as the colour type, so the same hull quads feed both passes.
        if (depthOnlyType == null) depthOnlyType = RenderType.m_173209_(
                "custom_glow_enchantment_outline_depth",
                DefaultVertexFormat.f_85815_,
                VertexFormat.Mode.QUADS,
                256,
                RenderType.CompositeState.m_110628_()
                        .m_173292_(RenderStateShard.f_173104_)
                        .m_110661_(RenderStateShard.f_110110_)
                        .m_110687_(RenderStateShard.f_110116_)
                        .m_110691_(false));
        return depthOnlyType;
    }

    private static void box(BufferBuilder buf, Matrix4f m, ItemStack stack, Hull hull) {
        for (int[] face : Hull.FACES) {
            // Each face holds four corner indices into the hull. The vertices are emitted in that
            // order.
            quad(buf, m, stack, hull.x(face[0]), hull.y(face[0]), hull.z(face[0]),
                    hull.x(face[1]), hull.y(face[1]), hull.z(face[1]),
                    hull.x(face[2]), hull.y(face[2]), hull.z(face[2]),
                    hull.x(face[3]), hull.y(face[3]), hull.z(face[3]));
        }
    }

    private static void quad(BufferBuilder buf, Matrix4f m, ItemStack stack,
                             float x1, float y1, float z1, float x2, float y2, float z2,
                             float x3, float y3, float z3, float x4, float y4, float z4) {
        // Each vertex passes its own y to colorAt. The value -1 is used only for the depth pass.
        buf.m_252986_(m, x1, y1, z1).m_193479_(stack == null ? -1 : OutlineRenderer.colorAt(stack, y1, 1f)).m_5752_();
        buf.m_252986_(m, x2, y2, z2).m_193479_(stack == null ? -1 : OutlineRenderer.colorAt(stack, y2, 1f)).m_5752_();
        buf.m_252986_(m, x3, y3, z3).m_193479_(stack == null ? -1 : OutlineRenderer.colorAt(stack, y3, 1f)).m_5752_();
        buf.m_252986_(m, x4, y4, z4).m_193479_(stack == null ? -1 : OutlineRenderer.colorAt(stack, y4, 1f)).m_5752_();
    }
}
