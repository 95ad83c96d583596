/* Stand-in for Minecraft 1.20.1's KeyBindsList: a category header each time the category changes, then its mappings. */
package net.minecraft.client.gui.screens.controls;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.GuiEventListener;
import net.minecraft.network.chat.Component;

public class KeyBindsList implements GuiEventListener {
    private static final int ITEM_HEIGHT = 20;

    private final List<Entry> entries = new ArrayList<>();
    private int width;
    private int top;
    private int bottom;
    private double scrollAmount;

    public KeyBindsList(KeyBindsScreen screen, Options options) {
        m_93437_(screen.f_96543_, screen.f_96544_, 20, screen.f_96544_ - 32);
        String category = null;
        // Mappings keep the array's order, while Minecraft sorts a copy by category, so a category
        // that comes back later here gets a second header.
        for (KeyMapping mapping : options.f_92059_) {
            if (!mapping.m_90858_().equals(category)) {
                category = mapping.m_90858_();
                entries.add(new CategoryEntry(Component.m_237115_(category)));
            }
            entries.add(new KeyEntry(mapping));
        }
    }

    public List<Entry> m_6702_() {
        return entries;
    }

    public void m_93410_(double scrollAmount) {
        this.scrollAmount = scrollAmount;
    }

    public void m_93437_(int width, int height, int top, int bottom) {
        this.width = width;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int y = top - (int) scrollAmount;
        for (Entry entry : entries) {
            if (y >= top && y + ITEM_HEIGHT <= bottom) entry.render(graphics, width, y);
            y += ITEM_HEIGHT;
        }
    }

    public abstract static class Entry {
        abstract void render(GuiGraphics graphics, int width, int y);
    }

    public class CategoryEntry extends Entry {
        private final Component name;

        CategoryEntry(Component name) {
            this.name = name;
        }

        @Override
        void render(GuiGraphics graphics, int width, int y) {
            graphics.m_280653_(Minecraft.m_91087_().f_91062_, name, width / 2, y + 6, 0xFFFFFFFF);
        }
    }

    public class KeyEntry extends Entry {
        private final KeyMapping f_193910_;

        KeyEntry(KeyMapping key) {
            this.f_193910_ = key;
        }

        @Override
        void render(GuiGraphics graphics, int width, int y) {
            // Only the name and the key text are drawn, whereas Minecraft's entry also has the
            // change and reset buttons.
            graphics.m_280614_(Minecraft.m_91087_().f_91062_, Component.m_237115_(f_193910_.m_90860_()),
                    width / 2 - 150, y + 6, 0xFFFFFFFF, false);
            graphics.m_280653_(Minecraft.m_91087_().f_91062_, f_193910_.getKey().m_84875_(), width / 2 + 80, y + 6, 0xFFFFFFFF);
        }
    }
}
