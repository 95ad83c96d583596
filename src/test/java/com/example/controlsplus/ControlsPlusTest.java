/*
 * Drives the mod through the shared Minecraft singleton: each test opens a screen with m_91152_,
 * feeds it clicks, key codes and characters, and checks the text lines that GuiGraphics records
 * while the open screen renders. The singleton and its open screen carry over between tests, and
 * only the options are replaced before each one, so every test opens its own screen before using
 * it. ClientEvents is registered once, when the class loads, before any test runs. The helpers
 * find list rows, key tints and toolbar points by reading those recorded lines.
 */
package com.example.controlsplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.controlsplus.client.ClientEvents;
import com.example.controlsplus.client.KeyboardVisualizerScreen;
import com.mojang.blaze3d.platform.InputConstants;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.controls.ControlsScreen;
import net.minecraft.client.gui.screens.controls.KeyBindsScreen;
import net.minecraftforge.client.settings.KeyModifier;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The mod's jobs, run in the stand-in game with the mod's mixins applied by the agent, as Forge would. */
class ControlsPlusTest {
    private static final String BUTTON = "fill 516 4 636 24 #FF404040";
    /**
     * Captures texts starting "key." but not "key.keyboard", so only category headers and mapping
     * names count, not key labels; shown() uses lookingAt, so the match must start the line.
     */
    private static final Pattern LIST_TEXT = Pattern.compile("text \"(key\\.(?!keyboard)[^\"]*)\"");
    private static final Minecraft MC = Minecraft.m_91087_();

    static {
        // A static block runs once per class load, so the subscriber is registered a single time
        // for all tests.
        MinecraftForge.EVENT_BUS.register(ClientEvents.class); // as Forge's @EventBusSubscriber scan does
    }

    @BeforeEach
    void defaultOptions() {
        // MC is one shared instance, so without fresh options a binding changed by one test would
        // still be in place for the next.
        MC.f_91066_ = new Options();
    }

    /**
     * Renders the open screen with the mouse at 0,0 and returns every recorded line in draw order;
     * f_91080_ must not be null.
     */
    private static List<String> render() {
        GuiGraphics graphics = new GuiGraphics();
        MC.f_91080_.m_88315_(graphics, 0, 0, 0);
        return graphics.lines;
    }

    /**
     * Sets the keyboard key of each mapping with that name and leaves its modifier as it was; an
     * unknown name changes nothing, e.g. bind("key.drop", 87) puts drop on W.
     */
    private static void bind(String name, int glfw) {
        for (KeyMapping mapping : MC.f_91066_.f_92059_) {
            if (mapping.m_90860_().equals(name)) mapping.m_90848_(InputConstants.Type.KEYSYM.m_84895_(glfw));
        }
    }

    /** The fill colour of a key on the visualizer, drawn two lines before its label's shadow. */
    private static String tint(List<String> frame, String label) {
        // Finds the first text line for the label; if the label is never drawn, the loop runs past
        // the end and get throws IndexOutOfBoundsException.
        int i = 0;
        while (!frame.get(i).startsWith("text \"" + label + "\" ")) i++;
        // Returns the colour from the last '#' to the end of that fill line, e.g. "#80C0392B".
        return frame.get(i - 2).substring(frame.get(i - 2).lastIndexOf('#'));
    }

    @Test
    void modLoadsAndAddsKeyboardViewButtonToControlsScreensOnly() {
        // The startup message is expected on standard error, so the stream is captured while the
        // mod is constructed.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            new ControlsPlus();
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("Controls+ initialized"));

        // The button must appear on the Key Binds screen too, but not on the visualizer itself.
        MC.m_91152_(new KeyBindsScreen(null, MC.f_91066_));
        assertTrue(render().contains(BUTTON));
        MC.m_91152_(new KeyboardVisualizerScreen(null));
        assertFalse(render().contains(BUTTON));
        MC.m_91152_(new ControlsScreen(null, MC.f_91066_));
        List<String> frame = render();
        assertTrue(frame.contains(BUTTON));
        assertTrue(frame.contains("text \"Keyboard View\" 537 10 #FFFFFFFF"));

        // (600, 10) lies inside BUTTON's 516..636 by 4..24 rectangle, so this presses Keyboard
        // View.
        MC.f_91080_.m_6375_(600, 10, 0);
        assertInstanceOf(KeyboardVisualizerScreen.class, MC.f_91080_);
    }

    @Test
    void visualizerTintsKeysByBindingCountAndSummarises() {
        bind("key.drop", 87); // W now carries forward and drop; E has inventory alone; R nothing
        MC.m_91152_(new KeyboardVisualizerScreen(null));
        List<String> frame = render();
        // W has two mappings, E has one and R has none, so each shows a different tint.
        assertEquals("#80C0392B", tint(frame, "W"));
        assertEquals("#8025A14F", tint(frame, "E"));
        assertEquals("#803A3A3A", tint(frame, "R"));
        // Of the 15 default mappings, only W is bound more than once, which gives one key with
        // conflicts.
        assertTrue(frame.contains("text \"15 mappings, 1 keys with conflicts\" 218 26 #FFCCCCCC"));
        assertTrue(frame.stream().anyMatch(line -> line.startsWith("text \"Two or more bindings (conflict)\"")));
    }

    @Test
    void hoveringBoundKeyShowsItsBindingsAndClickIsConsumed() {
        bind("key.drop", 87);
        MC.m_91152_(new KeyboardVisualizerScreen(null));
        // Hovering must come before rendering; (200, 140) lies on W, as the tooltip's label shows.
        MC.f_91080_.m_94757_(200, 140);
        GuiGraphics graphics = new GuiGraphics();
        MC.f_91080_.m_88315_(graphics, 200, 140, 0);
        assertTrue(graphics.lines.contains("tooltip 200 140 \"W\" \"\u2022 key.forward key.categories.movement\""
                + " \"\u2022 key.drop key.categories.inventory\""));
        // A click on a key must return true, meaning the screen consumed it.
        assertTrue(MC.f_91080_.m_6375_(200, 140, 0));
    }

    @Test
    void doneReturnsToTheScreenTheVisualizerWasOpenedFrom() {
        Screen controls = new ControlsScreen(null, MC.f_91066_);
        MC.m_91152_(controls);
        // Opens the visualizer from this Controls screen; (320, 340) then presses the visualizer's
        // Done at the default 640 by 360 size.
        controls.m_6375_(600, 10, 0);
        MC.f_91080_.m_6375_(320, 340, 0);
        // Done must return to the very instance it was opened from, not to a new Controls screen.
        assertSame(controls, MC.f_91080_);
    }

    // ---- Key Binds screen: the toolbar of KeyBindsScreenMixin ----------------------------

    /** Opens Key Binds tall enough that the whole list shows. */
    private static void openKeyBinds() {
        MC.m_91152_(new KeyBindsScreen(null, MC.f_91066_));
        // At 720 high, every row fits, so shown() sees the whole list without scrolling.
        MC.f_91080_.m_6575_(MC, 640, 720);
    }

    /** Clicks the toolbar at an offset from its left edge: 5 mode, 70 search box, 230 clear, 250 conflicts. */
    private static void toolbar(int offset) {
        // The 355-wide toolbar is centred, so at width 640 its left edge is (640 - 355) / 2 = 142
        // and offset 70 clicks x 212 at y 40.
        MC.f_91080_.m_6375_((MC.f_91080_.f_96543_ - 355) / 2 + offset, 40, 0);
    }

    private static void type(String text) {
        for (char c : text.toCharArray()) MC.f_91080_.m_5534_(c, 0);
    }

    /** The category headers and mapping names the list shows, in order. */
    private static String shown() {
        // Keeps only lines where LIST_TEXT matches from the start and joins the captured keys with
        // spaces; with no matches it gives "".
        return render().stream().map(LIST_TEXT::matcher).filter(Matcher::lookingAt)
                .map(m -> m.group(1)).collect(Collectors.joining(" "));
    }

    @Test
    void searchByNameKeepsMatchesAndDropsEmptyCategories() {
        openKeyBinds();
        toolbar(70);
        type("JuM");
        // Mixed-case "JuM" still finds key.jump, and every other category disappears because it
        // has no match left.
        assertEquals("key.categories.movement key.jump", shown());
    }

    @Test
    void keySearchCapturesNextKeyOrMouseButtonAndClearBringsAllBack() {
        openKeyBinds();
        String all = shown();
        // Offset 5 switches the mode to key search; the next key press on the focused box (87 = W,
        // scan code 17) becomes the filter instead of being typed.
        toolbar(5);
        toolbar(70);
        MC.f_91080_.m_7933_(87, 17, 0);
        assertEquals("key.categories.movement key.forward", shown());
        toolbar(230);
        assertEquals(all, shown());

        // In key mode, the box also captures a mouse button: button 1 here selects the mapping
        // bound to it, key.use.
        toolbar(70);
        MC.f_91080_.m_6375_(10, 500, 1);
        assertEquals("key.categories.gameplay key.use", shown());
    }

    @Test
    void conflictsButtonKeepsMappingsSharingAKey() {
        bind("key.drop", 87);
        // In this setup, Ctrl+Y and Alt+Y share a key, but m_90850_ also compares modifiers, so
        // only W (forward and drop) remains.
        KeyMapping[] mappings = MC.f_91066_.f_92059_; // Ctrl+Y and Alt+Y share a key but are no conflict
        mappings[9].setKeyModifierAndCode(KeyModifier.CONTROL, InputConstants.Type.KEYSYM.m_84895_(89));
        mappings[12].setKeyModifierAndCode(KeyModifier.ALT, InputConstants.Type.KEYSYM.m_84895_(89));
        openKeyBinds();
        toolbar(250);
        assertEquals("key.categories.movement key.forward key.categories.inventory key.drop", shown());
    }

    @Test
    void unboundMappingsAreNoConflictAndEmptyHeadersAllGo() {
        // Two unbound mappings must not count as a conflict, so no rows remain and every header
        // goes with them.
        MC.f_91066_.f_92059_[0].m_90848_(InputConstants.f_84822_); // a second unbound mapping
        openKeyBinds();
        toolbar(250);
        assertEquals("", shown());
    }

    @Test
    void filtersSurviveReinitialisation() {
        bind("key.drop", 87);
        openKeyBinds();
        toolbar(70);
        type("jump");
        // Reinitialising at a new width must keep the typed search text and its filter.
        MC.f_91080_.m_6575_(MC, 800, 720);
        assertEquals("key.categories.movement key.jump", shown());

        toolbar(5);
        toolbar(70);
        MC.f_91080_.m_7933_(87, 17, 0);
        toolbar(250);
        // After reinitialising, the key mode, the captured W and Conflicts Only must all survive,
        // and their combined filter still leaves forward and drop.
        MC.f_91080_.m_6575_(MC, 640, 720);
        List<String> frame = render();
        assertTrue(frame.contains("text \"By Key\" 154 38 #FFFFFFFF"));
        assertTrue(frame.contains("text \"Conflicts Only\" 400 38 #FFFFFFFF"));
        assertEquals("key.categories.movement key.forward key.categories.inventory key.drop", shown());
    }
}
