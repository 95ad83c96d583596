/*
 * Adds a toolbar above the key binding list in KeyBindsScreen: a mode button that switches between
 * name search and key search, a search field, a button that clears a captured key, and a
 * conflicts-only toggle. postInit builds these widgets and copies every list entry into
 * controlsplus$allEntries. Each control then updates the shared state fields and calls
 * applyFilter, which rebuilds the visible list from that copy. In key mode, the injected mouse and
 * key handlers turn a click on the search field into a listening state and capture the next key or
 * mouse button as the filter. postRender draws a hint above the field and, in key mode, the
 * capture status inside it.
 */
package com.example.controlsplus.mixin;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.controls.KeyBindsList;
import net.minecraft.client.gui.screens.controls.KeyBindsScreen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(KeyBindsScreen.class)
public abstract class KeyBindsScreenMixin extends Screen {

    /**
     * Shadowed key list; its entries are copied once in postInit and then replaced on every filter
     * pass.
     */
    @Shadow private KeyBindsList f_193977_;

    @Unique private EditBox controlsplus$searchBox;
    @Unique private Button controlsplus$conflictButton;
    @Unique private Button controlsplus$modeButton;
    @Unique private Button controlsplus$clearCaptureButton;

    /**
     * These state fields are never reset in postInit, so a later init reapplies whatever filter
     * was active.
     */
    @Unique private boolean controlsplus$showConflictsOnly = false;
    @Unique private boolean controlsplus$keyMode = false;
    /**
     * True from a click on the search field in key mode until the next key or mouse button is
     * captured.
     */
    @Unique private boolean controlsplus$listening = false;
    /**
     * Null means no key filter; onKeyCaptured sets it, and clearCapturedKey and toggleMode clear
     * it.
     */
    @Unique private InputConstants.Key controlsplus$capturedKey = null;
    @Unique private String controlsplus$savedSearch = "";

    /**
     * Unfiltered copy of all entries; applyFilter always starts from it, so loosening a filter
     * brings rows back.
     */
    @Unique private List<KeyBindsList.Entry> controlsplus$allEntries;

    // cached coordinates for key capture area
    @Unique private int controlsplus$searchBoxX;
    /**
     * Search field bounds, cached for the hit test and for drawing the capture text; the Y value
     * sits one pixel below the toolbar row, for example 33.
     */
    @Unique private int controlsplus$searchBoxY;
    @Unique private int controlsplus$searchBoxW;
    @Unique private int controlsplus$searchBoxH;

    private KeyBindsScreenMixin(Component title) { super(title); }

    @Inject(method = "init", at = @At("TAIL"))
    private void controlsplus$postInit(CallbackInfo ci) {
        // Without a list, nothing is built and allEntries stays null, which makes applyFilter
        // return immediately.
        if (this.f_193977_ == null) return;

        // Taken before any filtering, because applyFilter clears and refills the live list.
        this.controlsplus$allEntries = new ArrayList<>(this.f_193977_.m_6702_());

        // Layout metrics (center the whole toolbar)
        final int modeW   = 60;
        final int boxW    = 160;
        final int clearW  = 15;
        final int conflictW = 110;
        final int btnH    = 20;
        final int boxH    = 18;
        final int gapMS   = 4;  // mode -> search
        final int gapSC   = 2;  // search -> clear
        final int gapCC   = 4;  // clear -> conflict
        // Comes to 355 pixels; with f_96543_ at 400, xStart is 22, giving modeX 22, boxX 86,
        // clearX 248 and conflictX 267.
        final int totalW  = modeW + gapMS + boxW + gapSC + clearW + gapCC + conflictW;
        final int y       = 32;
        int xStart = (this.f_96543_ - totalW) / 2;
        int modeX  = xStart;
        int boxX   = modeX + modeW + gapMS;
        int clearX = boxX + boxW + gapSC;
        int conflictX = clearX + clearW + gapCC;

        // Reflow the key list below the header
        int listTop = y + btnH + 4;
        // listTop is 32 + 20 + 4 = 56, which places the list just under the 20-pixel button row.
        this.f_193977_.m_93437_(this.f_96543_, this.f_96544_, listTop, this.f_96544_ - 32);

        // Cache for capture area
        this.controlsplus$searchBoxX = boxX;
        // These values must match the EditBox bounds below, or the hit test and the drawn capture
        // text would miss the visible field.
        this.controlsplus$searchBoxY = y + 1;
        this.controlsplus$searchBoxW = boxW;
        this.controlsplus$searchBoxH = boxH;

        // Mode button
        this.controlsplus$modeButton = Button.m_253074_(controlsplus$modeLabel(), b -> controlsplus$toggleMode())
                .m_252987_(modeX, y, modeW, btnH)
                .m_253136_();
        this.m_142416_(this.controlsplus$modeButton);

        // Search box
        this.controlsplus$searchBox = new EditBox(this.f_96547_, boxX, y + 1, boxW, boxH,
                Component.m_237115_("controlsplus.search.placeholder"));
        this.controlsplus$searchBox.m_94199_(64);
        // Sets the field up for the current mode; in name mode the saved query is put back, so a
        // re-init keeps the search.
        if (this.controlsplus$keyMode) {
            this.controlsplus$searchBox.m_257771_(Component.m_237119_());
            this.controlsplus$searchBox.m_94144_("");
            this.controlsplus$searchBox.m_94186_(false);
        } else {
            this.controlsplus$searchBox.m_257771_(Component.m_237115_("controlsplus.search.placeholder").m_130940_(ChatFormatting.DARK_GRAY));
            this.controlsplus$searchBox.m_94144_(this.controlsplus$savedSearch);
            this.controlsplus$searchBox.m_94186_(true);
        }
        // Typed text is stored and filtered only in name mode; in key mode the callback ignores
        // changes.
        this.controlsplus$searchBox.m_94151_(s -> { if (!this.controlsplus$keyMode) { this.controlsplus$savedSearch = s; controlsplus$applyFilter(); } });
        this.m_142416_(this.controlsplus$searchBox);

        // Clear-captured button
        this.controlsplus$clearCaptureButton = Button.m_253074_(Component.m_237115_("controlsplus.search.clear"), b -> controlsplus$clearCapturedKey())
                .m_252987_(clearX, y, clearW, btnH)
                .m_253136_();
        // Set only when key mode has a captured key, matching what onKeyCaptured and
        // clearCapturedKey set later.
        this.controlsplus$clearCaptureButton.f_93624_ = this.controlsplus$keyMode && this.controlsplus$capturedKey != null;
        this.m_142416_(this.controlsplus$clearCaptureButton);

        // Conflict filter button
        this.controlsplus$conflictButton = Button.m_253074_(controlsplus$conflictLabel(), b -> {
                    // The flag is flipped before relabeling so that conflictLabel reads the new
                    // state.
                    this.controlsplus$showConflictsOnly = !this.controlsplus$showConflictsOnly;
                    b.m_93666_(controlsplus$conflictLabel());
                    controlsplus$applyFilter();
                })
                .m_252987_(conflictX, y, conflictW, btnH)
                .m_253136_();
        this.m_142416_(this.controlsplus$conflictButton);

        // apply persisted state
        if (!this.controlsplus$savedSearch.isEmpty()
                || this.controlsplus$showConflictsOnly
                || (this.controlsplus$keyMode && this.controlsplus$capturedKey != null)) {
            // Filters only when a query, the conflict toggle or a captured key is active;
            // otherwise the list keeps every entry.
            controlsplus$applyFilter();
        }
    }

    /* ---- UI helpers ---- */
    @Unique private Component controlsplus$modeLabel() {
        return Component.m_237115_(this.controlsplus$keyMode ? "controlsplus.search.mode.key" : "controlsplus.search.mode.name");
    }
    @Unique private Component controlsplus$conflictLabel() {
        return Component.m_237115_(this.controlsplus$showConflictsOnly ? "controlsplus.conflict.showing" : "controlsplus.conflict.show");
    }

    /**
     * Switching either way drops the captured key, the saved query, the field text and the
     * listening state, so the new mode starts unfiltered apart from the conflict toggle.
     */
    @Unique private void controlsplus$toggleMode() {
        this.controlsplus$keyMode = !this.controlsplus$keyMode;
        this.controlsplus$listening = false;
        if (this.controlsplus$keyMode) {
            // entering key mode
            this.controlsplus$savedSearch = "";
            this.controlsplus$searchBox.m_94144_("");
            this.controlsplus$searchBox.m_94186_(false);
            this.controlsplus$searchBox.m_257771_(Component.m_237119_());
            this.controlsplus$capturedKey = null;
        } else {
            // entering name mode
            this.controlsplus$capturedKey = null;
            this.controlsplus$searchBox.m_94186_(true);
            this.controlsplus$searchBox.m_94144_("");
            this.controlsplus$searchBox.m_257771_(Component.m_237115_("controlsplus.search.placeholder").m_130940_(ChatFormatting.DARK_GRAY));
            this.controlsplus$savedSearch = "";
        }
        this.controlsplus$modeButton.m_93666_(controlsplus$modeLabel());
        this.controlsplus$clearCaptureButton.f_93624_ = false;
        controlsplus$applyFilter();
    }

    @Unique private void controlsplus$startListening() {
        // Listening has meaning only in key mode; both input handlers also check keyMode.
        if (!this.controlsplus$keyMode) return;
        this.controlsplus$listening = true;
    }

    /**
     * Ends listening, stores the key, shows the clear button and refilters to rows bound to
     * exactly that key.
     */
    @Unique private void controlsplus$onKeyCaptured(InputConstants.Key key) {
        this.controlsplus$listening = false;
        this.controlsplus$capturedKey = key;
        this.controlsplus$clearCaptureButton.f_93624_ = true;
        controlsplus$applyFilter();
    }

    @Unique private void controlsplus$clearCapturedKey() {
        this.controlsplus$capturedKey = null;
        this.controlsplus$listening = false;
        this.controlsplus$clearCaptureButton.f_93624_ = false;
        controlsplus$applyFilter();
    }

    /**
     * Half-open rectangle test: with searchBoxX 86 and width 160, x values from 86 up to just
     * under 246 count, and 246 does not.
     */
    @Unique private boolean controlsplus$isInSearchBox(double mx, double my) {
        return mx >= controlsplus$searchBoxX && mx < controlsplus$searchBoxX + controlsplus$searchBoxW
                && my >= controlsplus$searchBoxY && my < controlsplus$searchBoxY + controlsplus$searchBoxH;
    }

    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void controlsplus$onMouseClicked(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        // In name mode, clicks pass to the screen's own handling untouched.
        if (!this.controlsplus$keyMode) return;

        if (this.controlsplus$listening) {
            // While listening, clicks on the field itself are consumed without capturing; any
            // other click captures its mouse button as the filter key.
            if (controlsplus$isInSearchBox(mouseX, mouseY)) {
                cir.setReturnValue(true);
                return;
            }
            // The mouse button number is turned into a key of the MOUSE type, so mouse-bound
            // mappings can match it.
            InputConstants.Key captured = InputConstants.Type.MOUSE.m_84895_(button);
            controlsplus$onKeyCaptured(captured);
            cir.setReturnValue(true);
            return;
        }

        // When not listening, a click on the field starts listening and is consumed; clicks
        // elsewhere fall through.
        if (controlsplus$isInSearchBox(mouseX, mouseY)) {
            controlsplus$startListening();
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
    private void controlsplus$onKeyPressed(int keyCode, int scanCode, int modifiers, CallbackInfoReturnable<Boolean> cir) {
        // Acts only while listening in key mode; returning true skips the screen's own handling of
        // this key.
        if (!this.controlsplus$keyMode || !this.controlsplus$listening) return;
        // Builds the key from both keyCode and scanCode.
        InputConstants.Key captured = InputConstants.m_84827_(keyCode, scanCode);
        controlsplus$onKeyCaptured(captured);
        cir.setReturnValue(true);
    }

    @Inject(method = "render", at = @At("TAIL"))
    private void controlsplus$postRender(GuiGraphics gg, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        Component hint = Component.m_237115_(this.controlsplus$keyMode
                ? "controlsplus.search.hint.key"
                : "controlsplus.search.hint.name");
        // The hint sits 11 pixels above the field, for example at y 22 when searchBoxY is 33, and
        // is centered on f_96543_ / 2.
        int hintY = this.controlsplus$searchBoxY - 11;
        gg.m_280653_(this.f_96547_, hint, this.f_96543_ / 2, hintY, 0x80CCCCCC);

        if (!this.controlsplus$keyMode) return;

        int bx = this.controlsplus$searchBoxX;
        int by = this.controlsplus$searchBoxY;
        int bw = this.controlsplus$searchBoxW;
        int bh = this.controlsplus$searchBoxH;

        Component text;
        int color;

        if (this.controlsplus$listening) {
            // Alternates every 500 ms: the first half of each second uses the first color, the
            // second half the dimmer one.
            boolean visiblePhase = (System.currentTimeMillis() % 1000L) < 500L;
            text = Component.m_237115_("controlsplus.search.listening");
            color = visiblePhase ? 0xFFFFFFFF : 0x40FFFFFF;
            // Outline one pixel larger than the field on every side marks the listening state.
            gg.m_280637_(bx - 1, by - 1, bw + 2, bh + 2, 0xFFFFFF99);
        } else if (this.controlsplus$capturedKey != null) {
            text = this.controlsplus$capturedKey.m_84875_();
            color = 0xFFFFFFFF;
        } else {
            text = Component.m_237115_("controlsplus.search.press_key");
            color = 0x80FFFFFF;
        }

        int tw = this.f_96547_.m_92852_(text);
        // Centers the text horizontally: a 40-pixel label in the 160-pixel field starts 60 pixels
        // in.
        int tx = bx + (bw - tw) / 2;
        // Centers vertically using f_92710_, then moves down one pixel.
        int ty = by + (bh - this.f_96547_.f_92710_) / 2 + 1;
        gg.m_280614_(this.f_96547_, text, tx, ty, color, false);
    }

    @Unique
    private void controlsplus$applyFilter() {
        // Nothing to do before postInit has made the copy and found the list.
        if (this.controlsplus$allEntries == null || this.f_193977_ == null) return;

        String query = "";
        InputConstants.Key keyFilter = null;

        // Only one search kind applies at a time: key mode uses the captured key, and name mode
        // uses the lowercased field text.
        if (this.controlsplus$keyMode) {
            keyFilter = this.controlsplus$capturedKey;
        } else if (this.controlsplus$searchBox != null) {
            query = this.controlsplus$searchBox.m_94155_().toLowerCase(Locale.ROOT);
        }

        // The conflict set is recomputed on every pass, so it reflects the current bindings.
        Set<KeyMapping> conflictKeys = controlsplus$computeConflictKeys();
        List<KeyBindsList.Entry> filtered = new ArrayList<>();

        // filter only key entries via accessor
        for (KeyBindsList.Entry entry : this.controlsplus$allEntries) {
            // Entries that implement the accessor are key rows; anything else is handled as a
            // category header.
            if (entry instanceof KeyEntryAccessor accessor) {
                KeyMapping km = accessor.controlsplus$getKey();
                if (km == null) continue;

                // name search
                if (!query.isEmpty()) {
                    // Case-insensitive substring match on the string built from m_90860_; for
                    // example, the query "SPR" becomes "spr" and matches "Sprint".
                    String name = Component.m_237115_(km.m_90860_()).getString().toLowerCase(Locale.ROOT);
                    if (!name.contains(query)) continue;
                }

                // key filter (exact match only)
                if (keyFilter != null) {
                    // Exact equality with the bound key; the checks combine, so a row must pass
                    // every active one.
                    InputConstants.Key bound = km.getKey();
                    if (bound == null || !bound.equals(keyFilter)) continue;
                }

                // conflicts only
                if (this.controlsplus$showConflictsOnly) {
                    InputConstants.Key bound = km.getKey();
                    // Rows bound to InputConstants.f_84822_ are left out even if they appear in
                    // the set.
                    if (bound == null || bound.equals(InputConstants.f_84822_) || !conflictKeys.contains(km)) continue;
                }

                filtered.add(entry);
            } else {
                // keep category headers for now; we’ll drop empty ones afterwards
                filtered.add(entry);
            }
        }

        // drop empty category headers
        List<KeyBindsList.Entry> result = controlsplus$stripEmptyCategories(filtered);

        // Empty headers are removed first, then the list returned by m_6702_ is cleared and
        // refilled from the result, and 0.0 is passed to m_93410_.
        List<KeyBindsList.Entry> children = this.f_193977_.m_6702_();
        children.clear();
        children.addAll(result);
        this.f_193977_.m_93410_(0.0);
    }

    /** Remove category entries that have no following key rows before the next category (or end). */
    @Unique
    private List<KeyBindsList.Entry> controlsplus$stripEmptyCategories(List<KeyBindsList.Entry> entries) {
        List<KeyBindsList.Entry> out = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            KeyBindsList.Entry e = entries.get(i);

            // Key rows are always kept, in their original order.
            if (e instanceof KeyEntryAccessor) {
                out.add(e);
                continue;
            }

            // e is a category header — scan forward until next category/end to see if any key rows exist
            boolean hasContent = false;
            // The loop breaks on its first iteration, so a header is kept only when the very next
            // entry is a key row; a header followed by another header, or at the end of the list,
            // is dropped.
            for (int j = i + 1; j < entries.size(); j++) {
                KeyBindsList.Entry next = entries.get(j);
                if (next instanceof KeyEntryAccessor) {
                    hasContent = true;
                    break;
                }
                // reached the next category header; stop scanning
                break;
            }

            if (hasContent) out.add(e);
            // else skip (drop) this empty category header
        }
        return out;
    }

    @Unique private Set<KeyMapping> controlsplus$computeConflictKeys() {
        // Scans every mapping in f_92059_; a null array yields an empty set.
        KeyMapping[] all = Minecraft.m_91087_().f_91066_.f_92059_;
        if (all == null) return Collections.emptySet();

        Set<KeyMapping> conflicts = new HashSet<>();
        for (KeyMapping km : all) {
            if (km == null) continue;
            InputConstants.Key k = km.getKey();
            // Mappings with a null key or one equal to f_84822_ are never added.
            if (k == null || k.equals(InputConstants.f_84822_)) continue;
            // Pairwise check, quadratic in the number of mappings: km is added when m_90850_ holds
            // against any other non-null mapping; its partner is added only when the loop reaches
            // that partner.
            for (KeyMapping other : all) if (other != null && other != km && km.m_90850_(other)) conflicts.add(km);
        }
        return conflicts;
    }
}
