/* Stand-in for Minecraft 1.20.1's EditBox: only the members the mod calls; typed characters go in, Backspace deletes. */
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private boolean editable = true;
    private Component hint;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
    }

    public void m_257771_(Component hint) {
        this.hint = hint;
    }

    public void m_94144_(String value) {
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
        if (responder != null) responder.accept(this.value);
    }

    public void m_94186_(boolean editable) {
        this.editable = editable;
    }

    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    public String m_94155_() {
        return value;
    }

    @Override
    public boolean m_5534_(char character, int modifiers) {
        if (!editable) return false;
        m_94144_(value + character);
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Only Backspace (GLFW 259) is handled, and it removes the last character, while Minecraft
        // also handles cursor keys, Delete, selection and the clipboard.
        if (!editable || keyCode != 259 || value.isEmpty()) return false;
        m_94144_(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280637_(x, y, width, height, 0xFFA0A0A0);
        if (!value.isEmpty()) graphics.m_280056_(font, value, x + 4, y + (height - 8) / 2, 0xFFE0E0E0, true);
        else if (hint != null) graphics.m_280614_(font, hint, x + 4, y + (height - 8) / 2, 0xFF808080, false);
    }
}
