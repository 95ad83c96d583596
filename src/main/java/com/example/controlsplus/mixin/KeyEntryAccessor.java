/*
 * Exposes the key field of KeyBindsList$KeyEntry, so filters can detect key rows and read their
 * KeyMapping.
 */
package com.example.controlsplus.mixin;

import net.minecraft.client.KeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(targets = "net.minecraft.client.gui.screens.controls.KeyBindsList$KeyEntry")
public interface KeyEntryAccessor {
    @Accessor("key")
    KeyMapping controlsplus$getKey();
}
