/* Stand-in for Minecraft 1.20.1's GuiEventListener and Renderable, joined: only the members the mod and the game call. */
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

public interface GuiEventListener {
    default boolean m_6375_(double mouseX, double mouseY, int button) {
        return false;
    }

    default boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    default boolean m_5534_(char character, int modifiers) {
        return false;
    }

    default void m_94757_(double mouseX, double mouseY) {
    }

    void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
}
