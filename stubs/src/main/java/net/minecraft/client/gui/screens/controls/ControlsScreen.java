/* Stand-in for Minecraft 1.20.1's ControlsScreen: a "Key Binds..." button and a Done button. */
package net.minecraft.client.gui.screens.controls;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ControlsScreen extends Screen {
    private final Screen lastScreen;
    private final Options options;

    public ControlsScreen(Screen lastScreen, Options options) {
        super(Component.m_237113_("Controls"));
        this.lastScreen = lastScreen;
        this.options = options;
    }

    /**
     * The game's Controls screen also adds Mouse Settings and option toggles, which are not added
     * here.
     */
    @Override
    protected void m_7856_() {
        m_142416_(Button.m_253074_(Component.m_237113_("Key Binds..."),
                b -> Minecraft.m_91087_().m_91152_(new KeyBindsScreen(this, options)))
                .m_252987_(f_96543_ / 2 - 155, f_96544_ / 6 + 48, 150, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Done"), b -> Minecraft.m_91087_().m_91152_(lastScreen))
                .m_252987_(f_96543_ / 2 - 100, f_96544_ / 6 + 168, 200, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 15, 0xFFFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
