package com.example.controlsplus;

import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

/**
 * Controls+ entrypoint.
 *
 * Main mod class. Acquires the mod event bus and registers itself on the Forge
 * event bus. {@link com.example.controlsplus.client.ClientEvents} is registered
 * through its {@code @Mod.EventBusSubscriber} annotation.
 */
@Mod(ControlsPlus.MOD_ID)
public final class ControlsPlus {

    public static final String MOD_ID = "controlsplus";

    /**
     * Logger instance. Use {@code ControlsPlus.LOGGER.info(...)} instead of {@code System.out.println(...)} for all log output.
     */
    public static final Logger LOGGER = LogUtils.getLogger();

    public ControlsPlus() {
        FMLJavaModLoadingContext.get().getModEventBus();

        // Register this instance on the Forge event bus.
        // For @Mod.EventBusSubscriber classes, registration is automatic.
        MinecraftForge.EVENT_BUS.register(this);

        // Initialization complete
        LOGGER.info("Controls+ initialized");
    }
}
