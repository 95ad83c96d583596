package com.example.controlsplus.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * The main GUI: a centered QWERTY keyboard whose keys are colour-tinted by the
 * binding state of that key, with a hover tooltip listing all bindings on the
 * hovered key.
 *
 * <p>Layout is built once on {@link #m_7856_()} and only re-built when the
 * screen size changes; the per-frame work is purely drawing.
 */
@OnlyIn(Dist.CLIENT)
public final class KeyboardVisualizerScreen extends Screen {

    // ---- Color palette --------------------------------------------------
    private static final int COLOR_BG              = 0xFF101010;
    private static final int COLOR_UNBOUND_FILL    = 0x803A3A3A;
    private static final int COLOR_UNBOUND_BORDER  = 0xFF5A5A5A;
    private static final int COLOR_SINGLE_FILL     = 0x8025A14F;
    private static final int COLOR_SINGLE_BORDER   = 0xFF2ED676;
    private static final int COLOR_CONFLICT_FILL   = 0x80C0392B;
    private static final int COLOR_CONFLICT_BORDER = 0xFFE74C3C;
    private static final int COLOR_LABEL           = 0xFFFFFFFF;
    private static final int COLOR_LABEL_SHADOW    = 0xFF202020;

    private final Screen parent;
    private final List<KeyBox> keyBoxes = new ArrayList<>();
    private KeyBox hovered;

    private int totalBindings;
    private int totalConflicts;

    public KeyboardVisualizerScreen(Screen parent) {
        super(Component.m_237115_("controlsplus.screen.visualizer.title"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        // Layout is rebuilt when the size changes, so old boxes are dropped first to avoid a
        // second copy of each key. The hovered reference is dropped because it points at an old
        // box.
        keyBoxes.clear();
        hovered = null;

        // Pre-compute binding state per key so we can colour each key by count.
        Map<InputConstants.Key, List<KeyMapping>> keyToBindings = buildKeyMap();
        // This counts every mapping, unbound ones included, while the key map holds only mappings
        // that have a key.
        totalBindings = Minecraft.m_91087_().f_91066_.f_92059_.length;
        // This counts keys shared by two or more mappings, not the mappings themselves; three
        // mappings on one key add 1.
        totalConflicts = countConflictedKeys(keyToBindings);

        int layoutWidth = KeyboardLayout.totalWidth();
        int layoutHeight = KeyboardLayout.totalHeight();
        int originX = (this.f_96543_ - layoutWidth) / 2;
        // Place keyboard vertically centred but leave room above for header text
        int originY = Math.max(48, (this.f_96544_ - layoutHeight) / 2 - 20);

        List<List<KeyboardLayout.KeyDef>> rows = KeyboardLayout.rows();
        for (int r = 0; r < rows.size(); r++) {
            int x = originX;
            // Rows are stacked one key height plus ROW_GAP apart.
            int y = originY + r * (KeyboardLayout.UNIT + KeyboardLayout.ROW_GAP);
            for (KeyboardLayout.KeyDef kd : rows.get(r)) {
                int w = Math.round(kd.widthUnits() * KeyboardLayout.UNIT);
                // Keys without a GLFW code get no box, so they never show a hover or a tooltip.
                if (kd.glfw() != KeyboardLayout.GLFW_NONE) {
                    InputConstants.Key key = InputConstants.Type.KEYSYM.m_84895_(kd.glfw());
                    // Keys with no mapping get an empty list, which leaves the box in its unbound
                    // state.
                    List<KeyMapping> bindings = keyToBindings.getOrDefault(key, List.of());
                    KeyBox box = new KeyBox(x, y, w, KeyboardLayout.UNIT, kd.label(), key, bindings);
                    keyBoxes.add(box);
                }
                // The cursor advances past every entry, including ones with no GLFW code, so those
                // entries act as blank spacers of their own width.
                x += w + KeyboardLayout.GAP;
            }
        }

        // Done button at the bottom centre. Returns to the parent screen when
        // clicked.
        this.m_142416_(Button.m_253074_(
                        Component.m_237115_("gui.done"),
                        btn -> Minecraft.m_91087_().m_91152_(parent))
                .m_252987_(this.f_96543_ / 2 - 100, this.f_96544_ - 28, 200, 20)
                .m_253136_());
    }

    /**
     * Build a map of {@code key -> bindings}. Iterates over all key mappings and
     * groups every mapping that has a key assigned; unbound mappings are skipped.
     */
    private static Map<InputConstants.Key, List<KeyMapping>> buildKeyMap() {
        Map<InputConstants.Key, List<KeyMapping>> map = new HashMap<>();

        KeyMapping[] all = Minecraft.m_91087_().f_91066_.f_92059_;
        if (all == null) return map;

        for (KeyMapping km : all) {
            if (km == null) continue;
            InputConstants.Key k = km.getKey();
            // Without this check every mapping holding that key would land in one list, and that
            // key would be counted as a conflict.
            if (k == null || k.equals(InputConstants.f_84822_)) continue;

            // Grouping relies on Key equality, so the lookup built from the GLFW code finds the
            // same list.
            map.computeIfAbsent(k, unused -> new ArrayList<>()).add(km);
        }
        return map;
    }

    private static int countConflictedKeys(Map<InputConstants.Key, List<KeyMapping>> map) {
        int n = 0;
        for (List<KeyMapping> v : map.values()) if (v.size() >= 2) n++;
        return n;
    }

    // ---- Rendering ------------------------------------------------------

    @Override
    public void m_88315_(GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
        // Background
        this.m_280273_(gg);

        // Widgets are drawn before the title, keys and tooltip, so those overlap the Done button.
        super.m_88315_(gg, mouseX, mouseY, partialTick);

        // Title + summary
        gg.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 12, COLOR_LABEL);
        Component summary = Component.m_237110_("controlsplus.screen.visualizer.summary",
                totalBindings, totalConflicts);
        gg.m_280653_(this.f_96547_, summary, this.f_96543_ / 2, 26, 0xFFCCCCCC);

        // Empty state
        if (keyBoxes.isEmpty()) {
            gg.m_280653_(this.f_96547_,
                    Component.m_237115_("controlsplus.screen.visualizer.no_bindings"),
                    this.f_96543_ / 2, this.f_96544_ / 2, 0xFFAAAAAA);
            // keyBoxes also holds unbound keys, so it is empty only when the layout defines no key
            // with a GLFW code. Returning here also skips the legend and the tooltip.
            return;
        }

        // Keys
        for (KeyBox box : keyBoxes) {
            drawKeyBox(gg, box, box == hovered);
        }

        // Legend
        drawLegend(gg);

        // Tooltip - must be drawn LAST so it's on top
        if (hovered != null && hovered.bindingCount() > 0) {
            List<Component> lines = new ArrayList<>();
            lines.add(Component.m_237113_(hovered.label).m_130940_(ChatFormatting.BOLD));
            for (KeyMapping km : hovered.bindings) {
                Component name = Component.m_237115_(km.m_90860_());
                Component category = Component.m_237115_(km.m_90858_()).m_130940_(ChatFormatting.GRAY);
                lines.add(Component.m_237119_()
                        .m_7220_(Component.m_237113_("\u2022 ").m_130940_(ChatFormatting.YELLOW))
                        .m_7220_(name)
                        .m_7220_(Component.m_237113_(" ")).m_7220_(category));
            }
            gg.m_280666_(this.f_96547_, lines, mouseX, mouseY);
        }
    }

    private void drawKeyBox(GuiGraphics gg, KeyBox box, boolean isHovered) {
        int fill, border;
        switch (box.state()) {
            case SINGLE -> { fill = COLOR_SINGLE_FILL; border = COLOR_SINGLE_BORDER; }
            case CONFLICT -> { fill = COLOR_CONFLICT_FILL; border = COLOR_CONFLICT_BORDER; }
            case UNBOUND -> { fill = COLOR_UNBOUND_FILL; border = COLOR_UNBOUND_BORDER; }
            // This is reached only by a state not listed above, which is drawn as unbound.
            default -> { fill = COLOR_UNBOUND_FILL; border = COLOR_UNBOUND_BORDER; }
        }
        // Only the alpha byte changes, so the hovered key keeps its colour but turns more opaque:
        // 0x8025A14F becomes 0xC025A14F.
        if (isHovered) fill = (fill & 0x00FFFFFF) | 0xC0000000;

        gg.m_280509_(box.x, box.y, box.x + box.width, box.y + box.height, fill);
        gg.m_280637_(box.x, box.y, box.width, box.height, border);

        // Centred label with drop shadow.
        // If the label is too wide for the box, the key's display name is drawn
        // instead when that one is narrower.
        String label = box.label;
        int textWidth = this.f_96547_.m_92895_(label);
        // This leaves 2 px of padding on each side. The display name replaces the label only if it
        // is narrower; otherwise the label is kept and may overflow.
        if (textWidth > box.width - 4) {
            // Fallback: use the key's display name
            String displayName = box.key.m_84875_().getString();
            if (this.f_96547_.m_92895_(displayName) < textWidth) {
                label = displayName;
            }
        }
        // Width is measured again because the label may have been swapped above.
        int tx = box.x + (box.width - this.f_96547_.m_92895_(label)) / 2;
        int ty = box.y + (box.height - this.f_96547_.f_92710_) / 2 + 1;
        // The shadow is offset by 1 px down and right and is drawn first, so the label sits on
        // top.
        gg.m_280056_(this.f_96547_, label, tx + 1, ty + 1, COLOR_LABEL_SHADOW, false);
        gg.m_280056_(this.f_96547_, label, tx, ty, COLOR_LABEL, false);
    }

    private void drawLegend(GuiGraphics gg) {
        final int boxSize = 10;
        final int boxLabelGap = 4; // gap between colour box and label text
        final int lineHeight = 12;
        final int leftMargin = 8;
        final int bottomMargin = 8;
        // Three legend rows at 12 px give 36 px, so the first row starts at height - 44.
        final int totalHeight = lineHeight * 3;
        final int topY = this.f_96544_ - bottomMargin - totalHeight;

        drawLegendItem(gg, leftMargin, topY,
                boxSize, boxLabelGap, COLOR_SINGLE_FILL, COLOR_SINGLE_BORDER,
                Component.m_237115_("controlsplus.screen.visualizer.legend.single"));

        drawLegendItem(gg, leftMargin, topY + lineHeight,
                boxSize, boxLabelGap, COLOR_CONFLICT_FILL, COLOR_CONFLICT_BORDER,
                Component.m_237115_("controlsplus.screen.visualizer.legend.conflict"));

        drawLegendItem(gg, leftMargin, topY + lineHeight * 2,
                boxSize, boxLabelGap, COLOR_UNBOUND_FILL, COLOR_UNBOUND_BORDER,
                Component.m_237115_("controlsplus.screen.visualizer.legend.unbound"));
    }

    private void drawLegendItem(GuiGraphics gg, int x, int y, int boxSize, int boxLabelGap,
                                 int fillColor, int borderColor, Component label) {
        // Colour swatch
        gg.m_280509_(x, y, x + boxSize, y + boxSize, fillColor);
        gg.m_280637_(x, y, boxSize, boxSize, borderColor);
        // Label - vertically centered to the swatch
        int textY = y + (boxSize - this.f_96547_.f_92710_) / 2 + 1;
        gg.m_280614_(this.f_96547_, label, x + boxSize + boxLabelGap, textY, 0xFFCCCCCC, false);
    }

    // ---- Events ---------------------------------------------------------

    @Override
    public void m_94757_(double mouseX, double mouseY) {
        super.m_94757_(mouseX, mouseY);
        // The hover is cleared first so that leaving all keys hides the tooltip. The first box
        // that contains the pointer wins.
        hovered = null;
        for (KeyBox box : keyBoxes) {
            if (box.contains(mouseX, mouseY)) {
                hovered = box;
                break;
            }
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Widgets get the click first; a click on a key is consumed and only
        // marks that key as hovered.
        if (super.m_6375_(mouseX, mouseY, button)) return true;

        for (KeyBox box : keyBoxes) {
            if (box.contains(mouseX, mouseY)) {
                // The click is consumed here so it goes no further. Its only effect is to set the
                // hover.
                hovered = box; // for click feedback (no-op otherwise)
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
