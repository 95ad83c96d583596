package com.example.controlsplus;

import com.example.controlsplus.client.ClientEvents;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.controls.ControlsScreen;
import net.minecraftforge.common.MinecraftForge;

/**
 * The example: does the game's part and no more. Loads the mod as Forge would, opens the Controls
 * screen and hands the player's typed commands (standard input) to the stand-in game.
 */
public final class ControlsPlusExample {
    public static void main(String[] args) throws IOException {
        new ControlsPlus();
        // Registered by hand, because nothing here scans for @EventBusSubscriber classes as Forge
        // does.
        MinecraftForge.EVENT_BUS.register(ClientEvents.class);
        Minecraft minecraft = Minecraft.m_91087_();
        // With no previous screen, this screen's Done button leaves no screen open.
        minecraft.m_91152_(new ControlsScreen(null, minecraft.f_91066_));
        minecraft.run();
    }
}
