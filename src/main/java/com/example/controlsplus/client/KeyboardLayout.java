package com.example.controlsplus.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * US-QWERTY keyboard layout, expressed as a sequence of rows where each row is a
 * list of {@code KeyDef}s in left-to-right order. Each {@code KeyDef} carries its
 * GLFW keycode (or {@link #GLFW_NONE} for purely decorative gaps) and a width in
 * "key-units".
 *
 * <p>Geometry is computed in terms of {@link #UNIT} pixels per key-unit. Gaps are
 * accumulated between keys.
 */
@OnlyIn(Dist.CLIENT)
public final class KeyboardLayout {

    public static final int GLFW_NONE = -1;

    /** Pixels per key-unit. */
    public static final int UNIT = 24;
    public static final int GAP = 2;
    public static final int ROW_GAP = 4;

    /** A single keyboard slot. {@code glfw = GLFW_NONE} -> no key drawn (gap). */
    public record KeyDef(int glfw, String label, float widthUnits) { }

    private static final List<List<KeyDef>> ROWS = build();

    private KeyboardLayout() { }

    public static List<List<KeyDef>> rows() {
        return ROWS;
    }

    private static List<List<KeyDef>> build() {
        List<List<KeyDef>> rows = new ArrayList<>();

        // Row 0: function row
        rows.add(Arrays.asList(
                k(256, "Esc", 1.0f), spacer(1.0f),
                k(290, "F1", 1.0f), k(291, "F2", 1.0f),
                k(292, "F3", 1.0f), k(293, "F4", 1.0f),
                spacer(0.5f),
                k(294, "F5", 1.0f), k(295, "F6", 1.0f),
                k(296, "F7", 1.0f), k(297, "F8", 1.0f),
                spacer(0.5f),
                k(298, "F9", 1.0f), k(299, "F10", 1.0f),
                k(300, "F11", 1.0f), k(301, "F12", 1.0f)
        ));

        // Row 1: number row
        rows.add(Arrays.asList(
                k(96, "`", 1.0f), k(49, "1", 1.0f), k(50, "2", 1.0f), k(51, "3", 1.0f), k(52, "4", 1.0f), k(53, "5", 1.0f),
                k(54, "6", 1.0f), k(55, "7", 1.0f), k(56, "8", 1.0f), k(57, "9", 1.0f), k(48, "0", 1.0f),
                k(45, "-", 1.0f), k(61, "=", 1.0f),
                k(259, "Back", 2.0f)
        ));

        // Row 2: QWERTY
        rows.add(Arrays.asList(
                k(258, "Tab", 1.5f),
                k(81, "Q", 1.0f), k(87, "W", 1.0f), k(69, "E", 1.0f), k(82, "R", 1.0f), k(84, "T", 1.0f),
                k(89, "Y", 1.0f), k(85, "U", 1.0f), k(73, "I", 1.0f), k(79, "O", 1.0f), k(80, "P", 1.0f),
                k(91, "[", 1.0f), k(93, "]", 1.0f),
                k(92, "\\", 1.5f)
        ));

        // Row 3: home row
        rows.add(Arrays.asList(
                k(280, "Caps", 1.75f),
                k(65, "A", 1.0f), k(83, "S", 1.0f), k(68, "D", 1.0f), k(70, "F", 1.0f), k(71, "G", 1.0f),
                k(72, "H", 1.0f), k(74, "J", 1.0f), k(75, "K", 1.0f), k(76, "L", 1.0f),
                k(59, ";", 1.0f), k(39, "'", 1.0f),
                k(257, "Enter", 2.25f)
        ));

        // Row 4: bottom letter row
        rows.add(Arrays.asList(
                k(340, "Shift", 2.25f),
                k(90, "Z", 1.0f), k(88, "X", 1.0f), k(67, "C", 1.0f), k(86, "V", 1.0f), k(66, "B", 1.0f),
                k(78, "N", 1.0f), k(77, "M", 1.0f),
                k(44, ",", 1.0f), k(46, ".", 1.0f), k(47, "/", 1.0f),
                k(344, "Shift", 2.75f)
        ));

        // Row 5: modifiers + space
        rows.add(Arrays.asList(
                k(341, "Ctrl", 1.25f),
                k(343, "Win", 1.25f),
                k(342, "Alt", 1.25f),
                k(32, "Space", 6.25f),
                k(346, "Alt", 1.25f),
                k(347, "Win", 1.25f),
                k(345, "Ctrl", 1.25f)
        ));

        return rows;
    }

    private static KeyDef k(int glfw, String label, float w) {
        return new KeyDef(glfw, label, w);
    }

    private static KeyDef spacer(float w) {
        return new KeyDef(GLFW_NONE, "", w);
    }

    /**
     * Total layout width in pixels (no scaling applied). Used by the screen to
     * centre the keyboard horizontally.
     */
    public static int totalWidth() {
        int max = 0;
        for (List<KeyDef> row : ROWS) {
            int w = 0;
            for (int i = 0; i < row.size(); i++) {
                KeyDef kd = row.get(i);
                w += Math.round(kd.widthUnits() * UNIT);
                if (i < row.size() - 1) w += GAP;
            }
            max = Math.max(max, w);
        }
        return max;
    }

    public static int totalHeight() {
        return ROWS.size() * UNIT + (ROWS.size() - 1) * ROW_GAP;
    }
}
