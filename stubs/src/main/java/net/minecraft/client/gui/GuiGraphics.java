/* Stand-in for Minecraft 1.20.1's GuiGraphics: draws nothing, records one text line per draw call. */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * Nothing is drawn: each call adds a text line to lines, which Minecraft's GuiGraphics does not
 * have, and the shadow flag is ignored.
 */
public class GuiGraphics {
    public final List<String> lines = new ArrayList<>();

    private void record(String call, int a, int b, int c, int d, int color) {
        lines.add(String.format("%s %d %d %d %d #%08X", call, a, b, c, d, color));
    }

    private void text(String text, int x, int y, int color) {
        lines.add(String.format("text \"%s\" %d %d #%08X", text, x, y, color));
    }

    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        text(text.getString(), centerX - font.m_92852_(text) / 2, y, color);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        record("fill", x1, y1, x2, y2, color);
    }

    public void m_280637_(int x, int y, int width, int height, int color) {
        record("outline", x, y, width, height, color);
    }

    public void m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        text(text, x, y, color);
    }

    public void m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        text(text.getString(), x, y, color);
    }

    public void m_280666_(Font font, List<Component> tooltip, int x, int y) {
        StringBuilder line = new StringBuilder("tooltip " + x + " " + y);
        for (Component part : tooltip) line.append(" \"").append(part.getString()).append('"');
        lines.add(line.toString());
    }
}
