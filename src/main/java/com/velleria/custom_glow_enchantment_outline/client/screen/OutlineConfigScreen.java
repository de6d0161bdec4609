/*
 * Edits the shared OutlineConfig.INSTANCE in place through a two-column layout: the left column
 * holds the totem settings and the right column the weapon settings. Full-width rows below hold
 * the shared rainbow mode and speed, the display mode, the whitelist button and the done button.
 * Each widget writes its config field through a lambda as soon as it changes, and this screen
 * saves the config only in m_7379_. A colour row pairs a HexEditBox, which commits only complete
 * #RRGGBB values, with a picker button that opens ColorPickerScreen and a reset button. Layout
 * positions are recomputed from the screen size on every call, so m_7856_ and the render methods
 * stay in step.
 */
package com.velleria.custom_glow_enchantment_outline.client.screen;

import com.velleria.custom_glow_enchantment_outline.client.widget.HexEditBox;
import com.velleria.custom_glow_enchantment_outline.client.widget.IconButton;
import com.velleria.custom_glow_enchantment_outline.util.OutlineConfig;

import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

import org.lwjgl.glfw.GLFW;

public class OutlineConfigScreen extends Screen {
    /**
     * Accepts partial input while typing: '#' followed by up to six hex digits. The empty string
     * is allowed separately in the box's predicate.
     */
    private static final Pattern HEX_TYPING_FILTER = Pattern.compile("^#[0-9a-fA-F]{0,6}$");
    private static final Pattern HEX_COMPLETE = Pattern.compile("#[0-9a-fA-F]{6}");
    private static final int HEX_COLOR_INCOMPLETE = 0xFFFF5555;
    private static final int HEX_COLOR_COMPLETE = 0xFFFFFFFF;

    private static final int ROW_PITCH = 24;
    /**
     * Used only to centre the block vertically; 11 rows of 24 px make 264 px.
     */
    private static final int ROW_COUNT = 11;
    private static final int COL_W = 200;
    private static final int COL_GAP = 12;
    private static final int COLOR_FRAME_X = 42;
    private static final int COLOR_FRAME_W = 56;
    private static final int COLOR_FRAME_H = 20;
    private static final int COLOR_PICKER_X = 102; // right of colour frame
    private static final int COLOR_PICKER_SIZE = 20;
    private static final int COLOR_RESET_X = 126;  // next to colour picker
    private static final int COLOR_RESET_W = 74;

    /**
     * Both colour rows sit on row 2 of their column; m_280273_ and m_88315_ depend on this to draw
     * the frame and the label.
     */
    private static final int COLOR_ROW = 2;

    private final OutlineConfig config = OutlineConfig.INSTANCE;
    private HexEditBox colorBox;
    private HexEditBox totemColorBox;

    private OutlineConfigScreen() {
        super(Component.m_237115_("screen.custom_glow_enchantment_outline.config.title"));
    }

    public static void open() {
        Minecraft.m_91087_().m_91152_(new OutlineConfigScreen());
    }

    /**
     * Example: a height of 360 gives top = 180 - 132 = 48, and rowY(0) = 72, because rows begin
     * one pitch below the section headings.
     */
    private int top() { return this.f_96544_ / 2 - (ROW_COUNT * ROW_PITCH) / 2; }

    /**
     * With a width of 480, the left column starts at 240 - 200 - 6 = 34 and ends at 234, and the
     * right column starts at 246, leaving a 12 px gap.
     */
    private int leftColX() { return this.f_96543_ / 2 - COL_W - COL_GAP / 2; }
    private int rightColX() { return this.f_96543_ / 2 + COL_GAP / 2; }

    private int rowY(int row) { return top() + ROW_PITCH * (1 + row); }

    @Override
    protected void m_7856_() {
        int totemX = leftColX();
        int weaponsX = rightColX();

        this.m_142416_(onOffButton(weaponsX, rowY(0),
                () -> config.outlineEnabled, v -> config.outlineEnabled = v));
        this.m_142416_(new ThicknessSlider(weaponsX, rowY(1), COL_W, 20, config.outlineThickness,
                v -> config.outlineThickness = v));
        // Kept in a field so m_7933_ can forward key presses to it.
        colorBox = addColorRow(weaponsX, config.colorHex, "#D088FC", v -> config.colorHex = v);
        this.m_142416_(Button.m_253074_(alertLabel(), btn -> {
            config.durabilityAlertEnabled = !config.durabilityAlertEnabled;
            btn.m_93666_(alertLabel());
        }).m_252987_(weaponsX, rowY(3), COL_W, 20).m_253136_());
        this.m_142416_(Button.m_253074_(shieldLabel(), btn -> {
            config.shieldEnabled = !config.shieldEnabled;
            btn.m_93666_(shieldLabel());
        }).m_252987_(weaponsX, rowY(4), COL_W, 20).m_253136_());

        this.m_142416_(onOffButton(totemX, rowY(0),
                () -> config.totemEnabled, v -> config.totemEnabled = v));
        this.m_142416_(new ThicknessSlider(totemX, rowY(1), COL_W, 20, config.totemThickness,
                v -> config.totemThickness = v));
        totemColorBox = addColorRow(totemX, config.totemColorHex, "#FFF3A5", v -> config.totemColorHex = v);

        // The shared rainbow button and speed slider write both the weapon field and the totem
        // field, so after any change here the two hold the same value.
        this.m_142416_(rainbowButton(this.f_96543_ / 2 - 100, rowY(5),
                () -> config.rainbowMode, v -> { config.rainbowMode = v; config.totemRainbowMode = v; }));
        this.m_142416_(new SpeedSlider(this.f_96543_ / 2 - 100, rowY(6), 200, 20, config.rainbowSpeed, v -> {
            config.rainbowSpeed = v;
            config.totemRainbowSpeed = v;
        }));

        this.m_142416_(Button.m_253074_(displayModeLabel(), btn -> {
            // Toggles between "all" and "self"; any other stored value becomes "all" on the first
            // click.
            config.displayMode = "all".equals(config.displayMode) ? "self" : "all";
            btn.m_93666_(displayModeLabel());
        }).m_252987_(this.f_96543_ / 2 - 100, rowY(7), 200, 20).m_253136_());

        this.m_142416_(Button.m_253074_(
                Component.m_237115_("screen.custom_glow_enchantment_outline.config.whitelist"),
                btn -> WhitelistScreen.open(this))
                .m_252987_(this.f_96543_ / 2 - 100, rowY(8), 200, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), btn -> m_7379_())
                .m_252987_(this.f_96543_ / 2 - 100, rowY(9), 200, 20).m_253136_());
    }

    /**
     * Reads the state again after set, so the label shows what the config actually holds.
     */
    private Button onOffButton(int x, int y, BooleanSupplier get, Consumer<Boolean> set) {
        return Button.m_253074_(enabledLabel(get.getAsBoolean()), btn -> {
            set.accept(!get.getAsBoolean());
            btn.m_93666_(enabledLabel(get.getAsBoolean()));
        }).m_252987_(x, y, COL_W, 20).m_253136_();
    }

    private Button rainbowButton(int x, int y, Supplier<String> get, Consumer<String> set) {
        return Button.m_253074_(rainbowLabel(get.get()), btn -> {
            // Only "off" and "global" are produced; any other stored mode becomes "off", and the
            // label key is built from the raw string.
            set.accept("off".equals(get.get()) ? "global" : "off");
            btn.m_93666_(rainbowLabel(get.get()));
        }).m_252987_(x, y, COL_W, 20).m_253136_();
    }

    private HexEditBox addColorRow(int colX, String initial, String defaultHex, Consumer<String> set) {
        // Places the text box inside the drawn colour frame, inset by 6 px and centred vertically:
        // (20 - 8) / 2 = 6 px down.
        HexEditBox box = new HexEditBox(this.f_96547_, colX + COLOR_FRAME_X + 6, rowY(COLOR_ROW) + (COLOR_FRAME_H - 8) / 2,
                COLOR_FRAME_W - 12, 8, Component.m_237113_("Color"));
        box.m_94182_(false);
        // Seven characters is '#' plus six hex digits, the length of a full value.
        box.m_94199_(7);
        box.m_94144_(initial);
        box.m_94202_(HEX_COLOR_COMPLETE);
        // The predicate accepts only the empty string or text that still matches the typing
        // pattern.
        box.m_94153_(s -> s.isEmpty() || HEX_TYPING_FILTER.matcher(s).matches());
        // Incomplete text turns red and is not written, so the config keeps the last complete
        // colour. Complete text is stored upper-cased; for example, "#d088fc" becomes "#D088FC".
        box.m_94151_(value -> {
            boolean complete = HEX_COMPLETE.matcher(value).matches();
            box.m_94202_(complete ? HEX_COLOR_COMPLETE : HEX_COLOR_INCOMPLETE);
            if (complete) {
                set.accept(value.toUpperCase(Locale.ROOT));
            }
        });
        this.m_142416_(box);
        this.m_142416_(new IconButton(colX + COLOR_PICKER_X, rowY(COLOR_ROW), COLOR_PICKER_SIZE,
                button -> ColorPickerScreen.open(this, box.m_94155_(), box::m_94144_)));
        this.m_142416_(Button.m_253074_(
                Component.m_237115_("screen.custom_glow_enchantment_outline.config.reset_color"),
                btn -> box.m_94144_(defaultHex))
                .m_252987_(colX + COLOR_RESET_X, rowY(COLOR_ROW), COLOR_RESET_W, 20).m_253136_());
        return box;
    }

    /**
     * Maps the slider's 0..1 value to five levels: level = 1 + round(value * 4), so 0, 0.25, 0.5,
     * 0.75 and 1.0 are levels 1 to 5.
     */
    private static final class ThicknessSlider extends AbstractSliderButton {
        private final Consumer<Integer> apply;

        ThicknessSlider(int x, int y, int w, int h, int initialLevel, Consumer<Integer> apply) {
            super(x, y, w, h, Component.m_237119_(),
                    (Mth.m_14045_(initialLevel, 1, 5) - 1) / 4.0);
            this.apply = apply;
            // Sets the label right away, because the super constructor received an empty one.
            m_5695_();
        }

        private int level() { return 1 + (int) Math.round(this.f_93577_ * 4.0); }

        @Override
        protected void m_5695_() {
            this.m_93666_(OutlineConfigScreen.thicknessLabel(level()));
        }

        @Override
        protected void m_5697_() {
            int lvl = level();
            // Snaps the stored value to the level's exact position before applying it; for
            // example, 0.6 rounds to level 3 and becomes 0.5.
            this.f_93577_ = (lvl - 1) / 4.0;
            this.apply.accept(lvl);
        }

        // Left/right arrow keys step one thickness level at a time.
        @Override
        public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
            int dir = keyCode == GLFW.GLFW_KEY_RIGHT ? 1 : keyCode == GLFW.GLFW_KEY_LEFT ? -1 : 0;
            if (dir != 0) {
                // Clamped, so stepping past either end stays at level 1 or level 5.
                this.f_93577_ = (Mth.m_14045_(level() + dir, 1, 5) - 1) / 4.0;
                m_5697_();
                m_5695_();
                return true;
            }
            return super.m_7933_(keyCode, scanCode, modifiers);
        }
    }

    /**
     * Maps 0..1 linearly to speeds from 0.01 to 1.0; the initial value is clamped into that range,
     * and 0.505 starts at the midpoint.
     */
    private static final class SpeedSlider extends AbstractSliderButton {
        private final Consumer<Float> apply;

        SpeedSlider(int x, int y, int w, int h, float initial, Consumer<Float> apply) {
            super(x, y, w, h, Component.m_237119_(),
                    (Math.min(Math.max(initial, 0.01f), 1.0f) - 0.01f) / 0.99f);
            this.apply = apply;
            m_5695_();
        }

        private float speed() { return 0.01f + (float) this.f_93577_ * 0.99f; }

        @Override
        protected void m_5695_() {
            // Shown as a whole-number percentage, so the minimum reads "1%".
            this.m_93666_(Component.m_237110_(
                    "screen.custom_glow_enchantment_outline.config.rainbow_speed",
                    String.format(Locale.ROOT, "%.0f%%", speed() * 100f)));
        }

        @Override
        protected void m_5697_() {
            this.apply.accept(speed());
        }
    }

    private static Component enabledLabel(boolean on) {
        return Component.m_237110_(
                "screen.custom_glow_enchantment_outline.config.outline_enabled",
                on ? Component.m_237115_("options.on") : Component.m_237115_("options.off"));
    }

    private static Component thicknessLabel(int level) {
        return Component.m_237110_(
                "screen.custom_glow_enchantment_outline.config.thickness",
                Component.m_237115_("screen.custom_glow_enchantment_outline.thickness." + Mth.m_14045_(level, 1, 5)));
    }

    private static Component rainbowLabel(String mode) {
        return Component.m_237110_(
                "screen.custom_glow_enchantment_outline.config.rainbow",
                Component.m_237115_("screen.custom_glow_enchantment_outline.rainbow." + mode));
    }

    private Component displayModeLabel() {
        return Component.m_237110_(
                "screen.custom_glow_enchantment_outline.config.display_mode",
                Component.m_237115_("screen.custom_glow_enchantment_outline.display." + config.displayMode));
    }

    private Component alertLabel() {
        return Component.m_237110_(
                "screen.custom_glow_enchantment_outline.config.alert",
                config.durabilityAlertEnabled ? Component.m_237115_("options.on") : Component.m_237115_("options.off"));
    }

    private Component shieldLabel() {
        return Component.m_237110_(
                "screen.custom_glow_enchantment_outline.config.shield",
                config.shieldEnabled ? Component.m_237115_("options.on") : Component.m_237115_("options.off"));
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Offers each key to the weapon colour box first, then to the totem box; once either
        // reports it handled, the screen's own handling is skipped.
        if (colorBox.m_7933_(keyCode, scanCode, modifiers) || totemColorBox.m_7933_(keyCode, scanCode, modifiers)) {
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_7379_() {
        // This is the only place the screen saves the config, so edits stay in memory until this
        // runs.
        config.save();
        super.m_7379_();
    }

    @Override
    public void m_280273_(GuiGraphics guiGraphics) {
        super.m_280273_(guiGraphics);
        // Draws a black frame with a white border behind each colour text box; addColorRow uses
        // the same COLOR_FRAME offsets to place the box inside it.
        int boxY = rowY(COLOR_ROW);
        for (int colX : new int[]{leftColX(), rightColX()}) {
            int boxX = colX + COLOR_FRAME_X;
            guiGraphics.m_280509_(boxX, boxY, boxX + COLOR_FRAME_W, boxY + COLOR_FRAME_H, 0xFF000000);
            guiGraphics.m_280637_(boxX, boxY, COLOR_FRAME_W, COLOR_FRAME_H, 0xFFFFFFFF);
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        int top = top();
        // The title sits in the spare pitch above top, and the section headings sit at top + 6,
        // one row above rowY(0).
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, top - ROW_PITCH + 4, 0xFFFFFF);
        graphics.m_280653_(this.f_96547_,
                Component.m_237115_("screen.custom_glow_enchantment_outline.config.section.totem"),
                leftColX() + COL_W / 2, top + 6, 0xFFFFFF);
        graphics.m_280653_(this.f_96547_,
                Component.m_237115_("screen.custom_glow_enchantment_outline.config.section.weapons"),
                rightColX() + COL_W / 2, top + 6, 0xFFFFFF);
        Component colorLabel = Component.m_237115_("screen.custom_glow_enchantment_outline.config.color");
        graphics.m_280614_(this.f_96547_, colorLabel, leftColX(), rowY(COLOR_ROW) + 6, 0xFFFFFF, false);
        graphics.m_280614_(this.f_96547_, colorLabel, rightColX(), rowY(COLOR_ROW) + 6, 0xFFFFFF, false);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
