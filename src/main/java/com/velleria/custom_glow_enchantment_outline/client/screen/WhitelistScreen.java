/*
 * Shows the config's item whitelist as a scrolling list of rows and lets the player add, remove or
 * waive entries, writing to disk only when the screen closes. The rows list is a cached view built
 * from config.whitelist by rebuildRows, so every change to the whitelist is followed by a rebuild,
 * and the scroll offset is clamped against the new size. Typing into the id box refills a sorted
 * list of registry ids, which the mouse and keyboard handlers use through a shared selection
 * index. Rendering reads this state each frame, and a tooltip is kept until everything else is
 * drawn so that it lands on top.
 */
package com.velleria.custom_glow_enchantment_outline.client.screen;

import com.velleria.custom_glow_enchantment_outline.client.OutlineRenderer;
import com.velleria.custom_glow_enchantment_outline.util.OutlineConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.lwjgl.glfw.GLFW;

/**
 * Full-screen whitelist manager. Lists every whitelisted item as icon + readable name
 * (unknown ids are shown as plain text); each row has two switches:
 * <ul>
 *   <li>a waive/enforce toggle for the enchantment requirement (the enchanting table icon is
 *       dimmed while the requirement is waived).</li>
 *   <li>a remove button (X).</li>
 * </ul>
 * The input field below the list adds by id with autocomplete against the live item registry
 * (a dropdown of matches); "Add held item" grabs whatever is in your main hand. Clicking a
 * suggestion fills it in; the arrow keys cycle the matches and Tab completes.
 */
public class WhitelistScreen extends Screen {

    /**
     * Layout is pixel-based: the list spans LIST_TOP to LIST_TOP + VISIBLE_ROWS * ROW_HEIGHT,
     * which is 46 to 206, and every control below it is placed relative to that bottom edge.
     */
    private static final int ROW_HEIGHT = 20;
    private static final int VISIBLE_ROWS = 8;
    private static final int LIST_WIDTH = 280;
    private static final int LIST_TOP = 46;
    private static final int ICON_SIZE = 16;
    /**
     * Square size of the waive and remove buttons; they sit one pixel below the row top, so an
     * 18-pixel button fits inside a 20-pixel row.
     */
    private static final int ACTION_SIZE = 18;
    /**
     * Caps the dropdown at seven ids, which also caps how far it grows upward from the input box.
     */
    private static final int MAX_SUGGESTIONS = 7;
    /**
     * Feedback text stays visible this long after the last call to feedback; there is no queue, so
     * a newer message replaces the older one.
     */
    private static final long FEEDBACK_MS = 1_500L;
    private static final int SUGGESTION_HEIGHT = 12;

    private static final int COLOR_ROW = 0x50000000;
    private static final int COLOR_FRAME = 0xFF8B8B8B;
    private static final int COLOR_NAME = 0xFFFFFFFF;
    private static final int COLOR_NAME_WAIVED = 0xFFFFD08A;
    private static final int COLOR_ERROR = 0xFFFF5555;
    private static final int COLOR_COUNTER = 0xFFAAAAAA;

    private final Screen parent;
    private final OutlineConfig config = OutlineConfig.INSTANCE;

    private EditBox idBox;
    /**
     * Last feedback message, shown only while the current time is before feedbackUntil.
     */
    private Component feedback = Component.m_237119_();
    private int feedbackColor = COLOR_ERROR;
    private long feedbackUntil;
    /**
     * Index of the first visible row, kept between 0 and rows.size() - VISIBLE_ROWS, so 12 rows
     * give a range of 0 to 4.
     */
    private int scroll;
    /**
     * Mirrors config.whitelist in the same order and holds the same entry objects, so toggling a
     * row's flag changes the config directly.
     */
    private final List<Row> rows = new ArrayList<>();
    private final List<String> suggestions = new ArrayList<>();
    /**
     * Selected dropdown entry; it is always read through floorMod, so a stale value after the list
     * shrinks still maps to a valid entry.
     */
    private int suggestionIndex;

    private WhitelistScreen(Screen parent) {
        super(Component.m_237115_("screen.custom_glow_enchantment_outline.whitelist.title"));
        this.parent = parent;
    }

    public static void open(Screen parent) {
        Minecraft.m_91087_().m_91152_(new WhitelistScreen(parent));
    }

    private int listLeft() {
        // Centres the list horizontally; a 480-pixel-wide screen gives (480 - 280) / 2 = 100.
        return (this.f_96543_ - LIST_WIDTH) / 2;
    }

    private int listBottom() {
        return LIST_TOP + VISIBLE_ROWS * ROW_HEIGHT;
    }

    private int inputY() {
        // With the list bottom at 206 these offsets give input 212, feedback 240, add-held 256 and
        // done 280.
        return listBottom() + 6;
    }

    private int feedbackY() {
        return listBottom() + 34;
    }

    private int addHandY() {
        return listBottom() + 50;
    }

    private int doneY() {
        return listBottom() + 74;
    }

    @Override
    protected void m_7856_() {
        // Rows are rebuilt every time the widgets are laid out again, which picks up whitelist
        // changes made outside this screen.
        rebuildRows();

        this.idBox = new EditBox(this.f_96547_, this.listLeft(), this.inputY(), LIST_WIDTH - 64, ROW_HEIGHT,
                Component.m_237115_("screen.custom_glow_enchantment_outline.whitelist.add_hint"));
        // Limits typed ids to 120 characters.
        this.idBox.m_94199_(120);
        this.idBox.m_257771_(Component.m_237115_("screen.custom_glow_enchantment_outline.whitelist.add_hint"));
        // Each edit of the box refills the suggestion list, so the dropdown follows the typed
        // text.
        this.idBox.m_94151_(this::updateSuggestions);
        this.m_142416_(this.idBox);

        this.m_142416_(Button.m_253074_(Component.m_237115_("screen.custom_glow_enchantment_outline.whitelist.add"), button -> {
            this.addTyped();
            // Clearing focus after the click stops the button from keeping its highlight and
            // taking later Enter presses.
            this.clearFocusRing();
        }).m_252987_(this.listLeft() + LIST_WIDTH - 60, this.inputY(), 60, ROW_HEIGHT).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237115_("screen.custom_glow_enchantment_outline.whitelist.add_hand"), button -> {
            this.addHeldItem();
            this.clearFocusRing();
        }).m_252987_(this.f_96543_ / 2 - 100, this.addHandY(), 200, ROW_HEIGHT).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), button -> this.m_7379_())
                .m_252987_(this.f_96543_ / 2 - 100, this.doneY(), 200, ROW_HEIGHT).m_253136_());
    }

    /**
     * Ids that fail to parse, or that name no registered item, still get a row showing the raw id
     * as text with an empty stack and known set to false; registered items get a stack and its
     * display name.
     */
    private void rebuildRows() {
        this.rows.clear();
        for (OutlineConfig.WhitelistEntry entry : this.config.whitelist) {
            ResourceLocation id = ResourceLocation.m_135820_(entry.id);
            Item item = id == null ? null : BuiltInRegistries.f_257033_.m_6612_(id).orElse(null);
            if (item == null) {
                this.rows.add(new Row(entry, ItemStack.f_41583_, Component.m_237113_(entry.id), false));
            } else {
                ItemStack stack = new ItemStack(item);
                this.rows.add(new Row(entry, stack, stack.m_41786_(), true));
            }
        }
        // Re-clamps scroll after a removal: with 10 rows left and scroll at 4, the maximum becomes
        // 2 and scroll drops to 2.
        this.scroll = Math.max(0, Math.min(this.scroll, Math.max(0, this.rows.size() - VISIBLE_ROWS)));
    }

    /**
     * Any edit resets the selection to the first entry; empty or blank input leaves the dropdown
     * empty.
     */
    private void updateSuggestions(String typed) {
        this.suggestions.clear();
        this.suggestionIndex = 0;
        String needle = typed.trim().toLowerCase(Locale.ROOT);
        if (needle.isEmpty()) {
            return;
        }

        // Namespace-prefix matches take priority over bare-path matches.
        List<String> pathMatches = new ArrayList<>();
        // Ids already on the whitelist are skipped. "minecraft:dia" matches as a full prefix,
        // while "dia" only matches through the path and waits in pathMatches.
        for (ResourceLocation id : BuiltInRegistries.f_257033_.m_6566_()) {
            String full = id.toString();
            if (this.config.isWhitelisted(full)) {
                continue;
            }
            if (full.startsWith(needle)) {
                this.suggestions.add(full);
            } else if (id.m_135815_().startsWith(needle)) {
                pathMatches.add(full);
            }
            // Only full-prefix hits stop the scan, so pathMatches can keep growing; it is trimmed
            // when merged below.
            if (this.suggestions.size() >= MAX_SUGGESTIONS) {
                break;
            }
        }
        for (String match : pathMatches) {
            if (this.suggestions.size() >= MAX_SUGGESTIONS) {
                break;
            }
            this.suggestions.add(match);
        }
        // The final sort is alphabetical, so full-prefix priority only decides which ids make the
        // seven-entry cut, not the order they are shown in.
        this.suggestions.sort(String::compareTo);
    }

    private void applySuggestion() {
        if (this.suggestions.isEmpty()) {
            return;
        }
        // floorMod keeps the index in range even after the arrow keys have taken it negative or
        // past the end.
        String chosen = this.suggestions.get(Math.floorMod(this.suggestionIndex, this.suggestions.size()));
        this.idBox.m_94144_(chosen);
        this.idBox.m_94201_();
    }

    private int suggestionsTop() {
        // The dropdown grows upward from the input box: three suggestions with the input at 212
        // give a top of 212 - 36 - 2 = 174.
        return this.inputY() - this.suggestions.size() * SUGGESTION_HEIGHT - 2;
    }

    private boolean overSuggestions(double mouseX, double mouseY) {
        // The dropdown only exists while the box has focus and there are matches, and this check
        // matches the one used in drawSuggestions.
        if (this.suggestions.isEmpty() || !this.idBox.m_93696_()) {
            return false;
        }
        int top = this.suggestionsTop();
        return mouseX >= this.idBox.m_252754_() && mouseX < this.idBox.m_252754_() + this.idBox.m_5711_()
            && mouseY >= top && mouseY < top + this.suggestions.size() * SUGGESTION_HEIGHT;
    }

    private void addTyped() {
        // Input is trimmed and lower-cased, and a bare path gets the minecraft namespace, so
        // "Diamond" becomes "minecraft:diamond".
        String raw = this.idBox.m_94155_().trim().toLowerCase(Locale.ROOT);
        if (raw.isEmpty()) {
            return;
        }
        String normalized = raw.contains(":") ? raw : "minecraft:" + raw;
        ResourceLocation id = ResourceLocation.m_135820_(normalized);
        // The checks run in order: unparseable id, id not in the item registry, already
        // whitelisted. Only the first failure is reported.
        if (id == null) {
            this.feedback("invalid", normalized, COLOR_ERROR);
            return;
        }
        if (BuiltInRegistries.f_257033_.m_6612_(id).isEmpty()) {
            this.feedback("unknown", normalized, COLOR_ERROR);
            return;
        }
        if (this.config.isWhitelisted(normalized)) {
            this.feedback("already", normalized, COLOR_ERROR);
            return;
        }
        this.config.addToWhitelist(normalized);
        this.idBox.m_94144_("");
        this.rebuildRows();
        // Scrolls to the end so the new last row is visible; 10 rows give a scroll of 2.
        this.scroll = Math.max(0, this.rows.size() - VISIBLE_ROWS);
        this.feedback("added", normalized, COLOR_NAME_WAIVED);
    }

    private void addHeldItem() {
        Minecraft mc = Minecraft.m_91087_();
        // With no player present the empty stack is used, which ends in the empty-hand message.
        ItemStack held = mc.f_91074_ == null ? ItemStack.f_41583_ : mc.f_91074_.m_21205_();
        if (held.m_41619_()) {
            this.feedback(Component.m_237115_("screen.custom_glow_enchantment_outline.whitelist.empty_hand"), COLOR_ERROR);
            return;
        }
        String id = OutlineRenderer.itemId(held);
        if (this.config.isWhitelisted(id)) {
            this.feedback("already", id, COLOR_ERROR);
            return;
        }
        this.config.addToWhitelist(id);
        this.rebuildRows();
        this.scroll = Math.max(0, this.rows.size() - VISIBLE_ROWS);
        // The held item is now whitelisted, so suggestions are refilled to drop it from the
        // dropdown.
        this.updateSuggestions(this.idBox.m_94155_());
        this.feedback("added", id, COLOR_NAME_WAIVED);
    }

    private void feedback(String key, String argument, int color) {
        // Builds a translated message whose single argument is the item id.
        this.feedback(Component.m_237110_("screen.custom_glow_enchantment_outline.whitelist." + key, argument), color);
    }

    private void feedback(Component message, int color) {
        this.feedback = message;
        this.feedbackColor = color;
        // Stores an expiry time rather than a counter, so the message fades by wall-clock time
        // whatever the frame rate.
        this.feedbackUntil = Util.m_137550_() + FEEDBACK_MS;
    }

    private void clearFocusRing() {
        this.m_7522_(null);
    }

    private void playClick() {
        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (this.overSuggestions(mouseX, mouseY)) {
            // Maps the click height to an entry: with the top at 174, y = 190 gives (190 - 174) /
            // 12 = 1, the second suggestion.
            this.suggestionIndex = (int) ((mouseY - this.suggestionsTop()) / SUGGESTION_HEIGHT);
            this.applySuggestion();
            this.playClick();
            return true;
        }

        int left = this.listLeft();
        // Only rows currently on screen are tested, and each visible slot maps to rows[scroll +
        // visible].
        for (int visible = 0; visible < VISIBLE_ROWS; visible++) {
            int index = this.scroll + visible;
            if (index >= this.rows.size()) {
                break;
            }
            int top = LIST_TOP + visible * ROW_HEIGHT;
            if (mouseY < top || mouseY >= top + ROW_HEIGHT) {
                continue;
            }
            Row row = this.rows.get(index);

            if (this.inside(mouseX, this.waiveX(left), mouseY, top)) {
                // Flips the flag on the shared entry; it is saved with the rest of the config when
                // the screen closes.
                row.entry().ignoreEnchantment = !row.entry().ignoreEnchantment;
                this.playClick();
                return true;
            }
            if (this.inside(mouseX, this.removeX(left), mouseY, top)) {
                this.config.removeFromWhitelist(row.entry().id);
                // Rebuilding clamps the scroll, and refreshing the suggestions lets the removed id
                // show up as a match again.
                this.rebuildRows();
                this.updateSuggestions(this.idBox.m_94155_());
                this.playClick();
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    private boolean inside(double mouseX, int x, double mouseY, int rowTop) {
        // Button hit boxes start one pixel below the row top, matching the draw methods, so clicks
        // and hover highlights agree.
        int y = rowTop + 1;
        return mouseX >= x && mouseX < x + ACTION_SIZE && mouseY >= y && mouseY < y + ACTION_SIZE;
    }

    private int waiveX(int left) {
        // Places the waive button one button width plus 6 pixels left of the remove button: left +
        // 238 against left + 260.
        return left + LIST_WIDTH - ACTION_SIZE - 6 - ACTION_SIZE;
    }

    private int removeX(int left) {
        return left + LIST_WIDTH - ACTION_SIZE - 2;
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        int max = Math.max(0, this.rows.size() - VISIBLE_ROWS);
        // Any wheel movement scrolls exactly one row because only the sign of delta is used; a
        // positive delta moves toward the top. The result is clamped to the valid range.
        this.scroll = Math.max(0, Math.min(max, this.scroll - (int) Math.signum(delta)));
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Tab and the arrow keys act on the dropdown only while the box has focus and has matches;
        // otherwise they fall through to the default handling.
        if (this.idBox.m_93696_() && !this.suggestions.isEmpty()) {
            if (keyCode == GLFW.GLFW_KEY_TAB) {
                this.applySuggestion();
                return true;
            }
            if (keyCode == GLFW.GLFW_KEY_DOWN) {
                this.suggestionIndex = Math.floorMod(this.suggestionIndex + 1, this.suggestions.size());
                return true;
            }
            if (keyCode == GLFW.GLFW_KEY_UP) {
                this.suggestionIndex = Math.floorMod(this.suggestionIndex - 1, this.suggestions.size());
                return true;
            }
        }
        // Enter adds the typed id, but only while the box has focus, so Enter elsewhere keeps its
        // normal meaning.
        if (this.idBox.m_93696_() && (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER)) {
            this.addTyped();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_7379_() {
        // The whitelist is saved before returning to the parent screen, which persists every add,
        // remove and toggle made here.
        this.config.save();
        Minecraft.m_91087_().m_91152_(this.parent);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    private void drawBackground(GuiGraphics graphics) {
        this.m_280273_(graphics);
        int left = this.listLeft();
        // Fills the list area and then draws its frame.
        graphics.m_280509_(left, LIST_TOP, left + LIST_WIDTH, this.listBottom(), 0xA0000000);
        graphics.m_280637_(left, LIST_TOP, LIST_WIDTH, VISIBLE_ROWS * ROW_HEIGHT, COLOR_FRAME);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.drawBackground(graphics);
        // Widgets are drawn over the background but under the rows, dropdown and tooltip drawn
        // below.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        int left = this.listLeft();

        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 16, COLOR_NAME);
        if (!this.rows.isEmpty()) {
            // Shows a 1-based visible range: scroll 4 with 12 rows gives "5-12/12".
            Component counter = Component.m_237113_((this.scroll + 1) + "-" + Math.min(this.rows.size(), this.scroll + VISIBLE_ROWS) + "/" + this.rows.size());
            graphics.m_280653_(this.f_96547_, counter, this.f_96543_ / 2, 30, COLOR_COUNTER);
        }

        Component deferredTooltip = null;
        for (int visible = 0; visible < VISIBLE_ROWS; visible++) {
            int index = this.scroll + visible;
            if (index >= this.rows.size()) {
                break;
            }
            Row row = this.rows.get(index);
            int top = LIST_TOP + visible * ROW_HEIGHT;

            // A row under the open dropdown is not highlighted, matching the click handling that
            // gives the dropdown priority.
            boolean hovered = mouseY >= top && mouseY < top + ROW_HEIGHT && mouseX >= left && mouseX < left + LIST_WIDTH
                && !this.overSuggestions(mouseX, mouseY);
            graphics.m_280509_(left + 1, top + 1, left + LIST_WIDTH - 1, top + ROW_HEIGHT - 1, hovered ? 0x30FFFFFF : COLOR_ROW);

            if (row.known()) {
                graphics.m_280480_(row.icon(), left + 4, top + 2);
            }
            graphics.m_280614_(this.f_96547_, row.name(), left + 26, top + 6,
                row.entry().ignoreEnchantment ? COLOR_NAME_WAIVED : COLOR_NAME, false);

            Component tip;
            // Each button returns its tooltip only while hovered; the last one found is kept and
            // drawn at the end so it sits above the dropdown and feedback.
            if ((tip = this.drawWaiveButton(graphics, row, this.waiveX(left), top, mouseX, mouseY)) != null) {
                deferredTooltip = tip;
            }
            if ((tip = this.drawRemoveButton(graphics, this.removeX(left), top, mouseX, mouseY)) != null) {
                deferredTooltip = tip;
            }
        }

        if (this.rows.isEmpty()) {
            graphics.m_280653_(this.f_96547_, Component.m_237115_("screen.custom_glow_enchantment_outline.whitelist.empty"),
                this.f_96543_ / 2, LIST_TOP + 8, COLOR_ERROR);
        }

        if (Util.m_137550_() < this.feedbackUntil) {
            graphics.m_280614_(this.f_96547_, this.feedback, left, this.feedbackY(), this.feedbackColor, false);
        }

        this.drawSuggestions(graphics, mouseX, mouseY);
        if (deferredTooltip != null) {
            graphics.m_280557_(this.f_96547_, deferredTooltip, mouseX, mouseY);
        }
    }

    private void drawSuggestions(GuiGraphics graphics, int mouseX, int mouseY) {
        if (this.suggestions.isEmpty() || !this.idBox.m_93696_()) {
            return;
        }
        // The pose is pushed and lifted 400 on the z axis so the dropdown draws over the row item
        // icons, then popped at the end so later drawing is unaffected.
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(0.0F, 0.0F, 400.0F);

        int x = this.idBox.m_252754_();
        int top = this.suggestionsTop();
        int width = this.idBox.m_5711_();
        int height = this.suggestions.size() * SUGGESTION_HEIGHT;
        graphics.m_280509_(x, top, x + width, top + height, 0xFF0C0C0C);
        graphics.m_280637_(x, top, width, height, COLOR_FRAME);

        for (int i = 0; i < this.suggestions.size(); i++) {
            int y = top + i * SUGGESTION_HEIGHT;
            boolean hovered = mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + SUGGESTION_HEIGHT;
            // Hover and keyboard selection share the same highlight, but only the selected entry
            // gets the yellow text.
            boolean selected = i == Math.floorMod(this.suggestionIndex, this.suggestions.size());
            if (hovered || selected) {
                graphics.m_280509_(x + 1, y, x + width - 1, y + SUGGESTION_HEIGHT, 0x40FFFFFF);
            }
            graphics.m_280056_(this.f_96547_, this.suggestions.get(i), x + 3, y + 2,
                selected ? 0xFFFFFF55 : 0xFFBBBBBB, false);
        }
        graphics.m_280168_().m_85849_();
    }

    private Component drawWaiveButton(GuiGraphics graphics, Row row, int x, int rowTop, int mouseX, int mouseY) {
        int y = rowTop + 1;
        boolean hovered = mouseX >= x && mouseX < x + ACTION_SIZE && mouseY >= y && mouseY < y + ACTION_SIZE;
        boolean waived = row.entry().ignoreEnchantment;
        graphics.m_280509_(x, y, x + ACTION_SIZE, y + ACTION_SIZE, hovered ? 0x60FFFFFF : 0x40000000);
        // Waived entries draw the icon under a 0.32 tint; unwaived entries draw it at full colour.
        if (waived) {
            // Dim the table icon when the enchantment requirement is waived.
            graphics.m_280246_(0.32F, 0.32F, 0.32F, 1.0F);
        }
        graphics.m_280480_(new ItemStack(Items.f_42690_), x + 1, y + 1);
        // The colour is reset to white after the icon so the tint does not carry over to later
        // rows and tooltips.
        if (waived) {
            graphics.m_280262_();
            graphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
        }
        // The tooltip names the current state of the requirement: waived or required.
        return hovered ? Component.m_237115_(waived
            ? "screen.custom_glow_enchantment_outline.whitelist.enchant_waived"
            : "screen.custom_glow_enchantment_outline.whitelist.enchant_required") : null;
    }

    private Component drawRemoveButton(GuiGraphics graphics, int x, int rowTop, int mouseX, int mouseY) {
        int y = rowTop + 1;
        boolean hovered = mouseX >= x && mouseX < x + ACTION_SIZE && mouseY >= y && mouseY < y + ACTION_SIZE;
        graphics.m_280509_(x, y, x + ACTION_SIZE, y + ACTION_SIZE, hovered ? 0x60FF6060 : 0x40000000);
        graphics.m_280653_(this.f_96547_, Component.m_237113_("\u2716"), x + ACTION_SIZE / 2, y + 5, hovered ? 0xFFFF8080 : 0xFFCCCCCC);
        return hovered ? Component.m_237115_("screen.custom_glow_enchantment_outline.whitelist.remove") : null;
    }

    /**
     * One list entry: the whitelist entry it edits, its icon stack, its display text and whether
     * the id resolved to a registered item. The icon is only drawn when that last flag is true.
     */
    private record Row(OutlineConfig.WhitelistEntry entry, ItemStack icon, Component name, boolean known) {
    }
}
