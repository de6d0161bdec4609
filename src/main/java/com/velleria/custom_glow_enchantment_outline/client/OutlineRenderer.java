package com.velleria.custom_glow_enchantment_outline.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.velleria.custom_glow_enchantment_outline.util.OutlineConfig;
import com.velleria.custom_glow_enchantment_outline.util.RainbowColor;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.FastColor;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.joml.Vector3f;

/**
 * Shared outline logic: which stacks qualify, outline colours and the outline render type.
 */
public final class OutlineRenderer {
    /** Remaining durability fraction at or below which the alert is shown. */
    private static final float ALERT_THRESHOLD = 0.02f;

    /** Length of one alert fade cycle. */
    private static final long ALERT_FADE_PERIOD_MS = 1200L;
    /**
     * Plain 0xRRGGBB with no alpha; withAlpha adds the alpha later.
     */
    private static final int ALERT_COLOR_RGB = 0xFF0000;

    private OutlineRenderer() {}

    /** First- or third-person hand contexts. */
    public static boolean isHeldContext(ItemDisplayContext ctx) {
        return ctx.m_269069_()
                || ctx == ItemDisplayContext.THIRD_PERSON_LEFT_HAND
                || ctx == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;
    }

    /** Totem of Undying. */
    public static boolean isTotem(ItemStack stack) {
        return stack.m_150930_(Items.f_42747_);
    }

    /** Whether this stack+context should get an outline at all. */
    public static boolean shouldOutline(ItemStack stack, ItemDisplayContext ctx) {
        if (!isHeldContext(ctx) || stack.m_41619_()) return false;
        // Checked before any config switch, so such a copy gets no outline whatever the settings.
        if (isForeignCopyOfOwnItem(ctx)) return false;
        // "Self" mode: only the local player's own items.
        if ("self".equals(OutlineConfig.INSTANCE.displayMode) && !HeldItemHolder.isLocalPlayer()) return false;
        // Totems depend only on totemEnabled and the whitelist. shieldEnabled and outlineEnabled
        // do not apply to them.
        if (isTotem(stack)) {
            return OutlineConfig.INSTANCE.totemEnabled && whitelisted(stack);
        }
        // Shields additionally need their own switch.
        if (stack.m_150930_(Items.f_42740_) && !OutlineConfig.INSTANCE.shieldEnabled) return false;
        return OutlineConfig.INSTANCE.outlineEnabled && whitelisted(stack);
    }

    /**
     * True for a third-person render of the strictly local player's own item, outside the hand phase,
     * while the camera is in first person.
     */
    private static boolean isForeignCopyOfOwnItem(ItemDisplayContext ctx) {
        // Contexts for which m_269069_() is true, and anything rendered during the hand phase, are
        // never treated as copies.
        if (ctx.m_269069_() || OutlineLatePass.inHandPhase()) return false;
        if (!HeldItemHolder.isStrictlyLocalPlayer()) return false;
        return Minecraft.m_91087_().f_91066_.m_92176_().m_90612_();
    }

    private static boolean whitelisted(ItemStack stack) {
        return OutlineConfig.INSTANCE.whitelistAllows(itemId(stack), stack.m_41793_());
    }

    public static String itemId(ItemStack stack) {
        // The registry id in namespace:path form, which is what the whitelist is checked against.
        return BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString();
    }

    private static final float REFERENCE_SCALE_THIRD_PERSON = 0.85f;
    private static final float REFERENCE_SCALE_FIRST_PERSON = 0.68f;

    /**
     * Scale factor that divides out the model's average display-transform scale for the context,
     * relative to a reference scale (one for first person, one for all other contexts), clamped to
     * 0.25..4. Returns 1 when the average scale is not above 0.01.
     */
    public static float displayScaleFactor(BakedModel model, ItemDisplayContext ctx) {
        Vector3f s = model.m_7442_().m_269404_(ctx).f_111757_;
        float avg = (s.x() + s.y() + s.z()) / 3f;
        // The negated test also sends NaN to 1. Example: a third-person average of 0.55 gives 0.85
        // / 0.55 ≈ 1.55. An average of 0.1 gives 8.5, which is clamped to 4.
        if (!(avg > 0.01f)) return 1f;
        float reference = ctx.m_269069_() ? REFERENCE_SCALE_FIRST_PERSON : REFERENCE_SCALE_THIRD_PERSON;
        return Mth.m_14036_(reference / avg, 0.25f, 4f);
    }

    /** Profile-appropriate thickness (totem profile vs the default profile). */
    public static float thicknessPixels(ItemStack stack) {
        OutlineConfig c = OutlineConfig.INSTANCE;
        return isTotem(stack) ? c.totemThicknessPixels() : c.thicknessPixels();
    }

    // -------------------------------------------------------------------------
    // Rendering
    // -------------------------------------------------------------------------

    /**
     * The outline render type: position-colour quads, translucent blending, no culling, colour write
     * only. Created lazily.
     */
    private static RenderType hullRenderType;

    public static RenderType hullRenderType() {
        if (hullRenderType == null) {
            hullRenderType = RenderType.m_173209_(
                    "custom_glow_enchantment_outline_hull",
                    DefaultVertexFormat.f_85815_,
                    VertexFormat.Mode.QUADS,
                    256,
                    RenderType.CompositeState.m_110628_()
                            .m_173292_(RenderStateShard.f_173104_)
                            .m_110661_(RenderStateShard.f_110110_)
                            .m_110685_(RenderStateShard.f_110139_)
                            .m_110687_(RenderStateShard.f_110115_)
                            .m_110691_(false));
        }
        return hullRenderType;
    }

    /**
     * Submits the outline hulls through the given buffer source at full alpha.
     * @param hulls the outline hulls in model space
     */
    public static void submitOutline(MultiBufferSource bufferSource, PoseStack.Pose pose,
                                     ItemStack stack, List<Hull> hulls) {
        // A scale of 1 makes colorAt return alpha 255.
        VertexConsumer vc = bufferSource.m_6299_(hullRenderType());
        for (Hull hull : hulls) box(vc, pose, stack, 1f, hull);
    }

    private static void box(VertexConsumer vc, PoseStack.Pose pose, ItemStack stack, float scale, Hull hull) {
        for (int[] face : Hull.FACES) {
            quad(vc, pose, stack, scale,
                    hull.x(face[0]), hull.y(face[0]), hull.z(face[0]),
                    hull.x(face[1]), hull.y(face[1]), hull.z(face[1]),
                    hull.x(face[2]), hull.y(face[2]), hull.z(face[2]),
                    hull.x(face[3]), hull.y(face[3]), hull.z(face[3]));
        }
    }

    private static void quad(VertexConsumer vc, PoseStack.Pose pose, ItemStack stack, float scale,
                             float ax, float ay, float az, float bx, float by, float bz,
                             float cx, float cy, float cz, float dx, float dy, float dz) {
        vc.m_252986_(pose.m_252922_(), ax, ay, az).m_193479_(colorAt(stack, ay, scale)).m_5752_();
        vc.m_252986_(pose.m_252922_(), bx, by, bz).m_193479_(colorAt(stack, by, scale)).m_5752_();
        vc.m_252986_(pose.m_252922_(), cx, cy, cz).m_193479_(colorAt(stack, cy, scale)).m_5752_();
        vc.m_252986_(pose.m_252922_(), dx, dy, dz).m_193479_(colorAt(stack, dy, scale)).m_5752_();
    }

    /**
     * Packed ARGB outline colour: the shared rainbow clock in "global" mode, otherwise the configured
     * colour; blended toward red while the durability alert is active. Alpha is 255 scaled by
     * {@code brightnessScale}.
     */
    public static int colorAt(ItemStack stack, float y, float brightnessScale) {
        OutlineConfig cfg = OutlineConfig.INSTANCE;
        boolean totem = isTotem(stack);
        // Per-profile mode; "global" takes the colour from the profile's rainbow clock.
        String mode = totem ? cfg.totemRainbowMode : cfg.rainbowMode;
        int rgb;
        if ("global".equals(mode)) {
            float[] rgb3 = RAINBOW_CLOCK.rgb(totem);
            // Each 0..1 channel is scaled and truncated, for example 0.5 gives 127 and 1 gives
            // 255.
            rgb = ((int) (rgb3[0] * 255f) << 16) | ((int) (rgb3[1] * 255f) << 8) | (int) (rgb3[2] * 255f);
        } else {
            rgb = totem ? cfg.totemColorRgb() : cfg.colorRgb();
        }
        // Critical durability: pulse between the outline colour and red.
        if (isAlertActive(stack)) rgb = lerpRgb(rgb, ALERT_COLOR_RGB, fadeFactor());
        // Example: brightnessScale 0.5 gives alpha 127. Values outside 0..1 are clamped to 0..255.
        return withAlpha(rgb, (int) (255f * brightnessScale));
    }

    /** Interpolate two {@code 0xRRGGBB} colors, {@code t} = 0 → {@code from}, 1 → {@code to}. */
    private static int lerpRgb(int from, int to, float t) {
        // Example: from 0x00FF00 to 0xFF0000 at t = 0.5 gives r 127, g 127, b 0, which is
        // 0x7F7F00.
        int r = (int) Mth.m_14179_(t, (from >> 16) & 0xFF, (to >> 16) & 0xFF);
        int g = (int) Mth.m_14179_(t, (from >> 8) & 0xFF, (to >> 8) & 0xFF);
        int b = (int) Mth.m_14179_(t, from & 0xFF, to & 0xFF);
        return (r << 16) | (g << 8) | b;
    }

    /**
     * Rainbow clocks for "global" mode, one for the weapons profile and one for the totem profile.
     * Both start at the current time and advance with wall-clock time scaled by each profile's
     * {@code *RainbowSpeed}.
     */
    private static final class RainbowClock {
        private long last = System.currentTimeMillis();
        /**
         * Both phases start equal, so the two profiles show the same colour until their speeds
         * differ.
         */
        private double weaponsPhase = last, totemPhase = last;

        /** Speed slider (0..1) to rate: 0.5 is real time, 0 is 1/8 and 1 is 8× (exponential). */
        private static double rate(float speed) {
            // Example: speed 0.75 gives 8^0.5 ≈ 2.83× real time, and speed 0.25 gives about 0.35×.
            return Math.pow(8.0, (speed - 0.5f) * 2.0);
        }

        float[] rgb(boolean totem) {
            OutlineConfig cfg = OutlineConfig.INSTANCE;
            long now = System.currentTimeMillis();
            long delta = now - last;
            // A clock that has not advanced, or has stepped backwards, leaves both phases
            // unchanged.
            if (delta > 0) {
                last = now;
                // Both phases advance on every call, so a clock keeps moving even when only the
                // other profile is drawn. The speed is read on each call and affects only the time
                // that follows.
                weaponsPhase += delta * rate(cfg.rainbowSpeed);
                totemPhase += delta * rate(cfg.totemRainbowSpeed);
            }
            // The phase is truncated to whole milliseconds before being passed to RainbowColor.
            return RainbowColor.rgb((long) (totem ? totemPhase : weaponsPhase));
        }
    }

    private static final RainbowClock RAINBOW_CLOCK = new RainbowClock();

    /** 0..1 factor for the durability-alert pulse, derived from wall-clock time. */
    private static float fadeFactor() {
        // Example: 0 ms into the cycle gives 0, 300 ms gives 0.5, 600 ms gives 1, and 900 ms gives
        // 0.5 again.
        double p = (System.currentTimeMillis() % ALERT_FADE_PERIOD_MS) / (double) ALERT_FADE_PERIOD_MS;
        // cycles 0 → 1 → 0 over one period
        return (float) (0.5 - 0.5 * Math.cos(2 * Math.PI * p));
    }

    /** True when the durability alert is enabled and this stack's durability is critical. */
    public static boolean isAlertActive(ItemStack stack) {
        return OutlineConfig.INSTANCE.durabilityAlertEnabled && isCriticalDurability(stack);
    }

    private static int withAlpha(int basePackedArgb, int alpha) {
        return FastColor.ARGB32.m_13660_(Mth.m_14045_(alpha, 0, 255),
                (basePackedArgb >> 16) & 0xFF, (basePackedArgb >> 8) & 0xFF, basePackedArgb & 0xFF);
    }

    /** True only for damageable stacks whose remaining durability is within the alert window. */
    private static boolean isCriticalDurability(ItemStack stack) {
        if (!stack.m_41763_()) return false;
        int max = stack.m_41776_();
        // Guards the division below. A non-positive maximum never raises the alert.
        if (max <= 0) return false;
        // Example: with max 100, damage 99 leaves 0.01 and alerts, while damage 97 leaves 0.03 and
        // does not.
        float remaining = 1f - (stack.m_41773_() / (float) max);
        return remaining <= ALERT_THRESHOLD;
    }
}
