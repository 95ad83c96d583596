/* Stand-in for Minecraft 1.20.1's AbstractWidget: a visible widget takes the clicks inside it. */
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements GuiEventListener {
    public boolean f_93624_ = true;
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    protected Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void m_93666_(Component message) {
        this.message = message;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Any mouse button clicks the widget here, whereas Minecraft's widget takes only the left
        // button and must also be active.
        if (!f_93624_ || mouseX < x || mouseX >= x + width || mouseY < y || mouseY >= y + height) return false;
        onClick();
        return true;
    }

    protected void onClick() {
    }
}
