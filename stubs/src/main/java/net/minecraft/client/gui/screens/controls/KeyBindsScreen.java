/* Stand-in for Minecraft 1.20.1's KeyBindsScreen: the list of key mappings and a Done button. */
package net.minecraft.client.gui.screens.controls;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class KeyBindsScreen extends Screen {
    private final Screen lastScreen;
    private final Options options;
    private KeyBindsList f_193977_;

    public KeyBindsScreen(Screen lastScreen, Options options) {
        super(Component.m_237113_("Key Binds"));
        this.lastScreen = lastScreen;
        this.options = options;
    }

    @Override
    protected void m_7856_() {
        // Only Done is added, without Minecraft's Reset Keys button.
        f_193977_ = m_142416_(new KeyBindsList(this, options));
        m_142416_(Button.m_253074_(Component.m_237113_("Done"), b -> Minecraft.m_91087_().m_91152_(lastScreen))
                .m_252987_(f_96543_ / 2 - 100, f_96544_ - 29, 200, 20).m_253136_());
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Clicks and keys are only passed on to the children, whereas Minecraft's screen uses them
        // to bind the selected mapping.
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 8, 0xFFFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
