package com.example.controlsplus.client;

import com.example.controlsplus.ControlsPlus;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.controls.ControlsScreen;
import net.minecraft.client.gui.screens.controls.KeyBindsScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side event handlers.
 *
 * <p>Injects a "Keyboard View" button into the controls/keybinds screens and opens the keyboard visualizer on click.
 */
@Mod.EventBusSubscriber(modid = ControlsPlus.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ClientEvents {

    private ClientEvents() {
        // Utility class
    }

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        Screen screen = event.getScreen();

        // Only inject into the vanilla controls screen or keybinds sub-screen so
        // we don't interfere with other screens from other mods.
        if (screen instanceof ControlsScreen || screen instanceof KeyBindsScreen) {
            addVisualizerButton(event, screen);
        }

    }

    /**
     * Adds a button to open the keyboard visualizer.
     *
     * When clicked, transitions from the current controls screen to the keyboard
     * visualizer screen. The parent reference allows the visualizer to return back.
     */
    private static void addVisualizerButton(ScreenEvent.Init.Post event, Screen screen) {
        // 120 px is a decent default width in-menu
        int buttonWidth = 120;
        int buttonHeight = 20;
        int x = screen.f_96543_ - buttonWidth - 4; // 4px margin from right edge
        int y = 4; // 4px margin from top

        Button button = Button.m_253074_(
                        Component.m_237115_("controlsplus.button.keyboard_view"),
                        btn -> Minecraft.m_91087_().m_91152_(new KeyboardVisualizerScreen(screen))
                )
                .m_252987_(x, y, buttonWidth, buttonHeight)
                .m_253136_();

        event.addListener(button);
    }
}
