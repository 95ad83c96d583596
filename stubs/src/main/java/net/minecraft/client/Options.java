/* Stand-in for Minecraft 1.20.1's Options: a short list of the game's default key mappings. */
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants.Type;

public class Options {
    /**
     * Only fifteen mappings are listed, while Minecraft's array also holds the hotbar slots and
     * many other controls.
     */
    public final KeyMapping[] f_92059_ = {
            new KeyMapping("key.forward", Type.KEYSYM, 87, "key.categories.movement"),
            new KeyMapping("key.left", Type.KEYSYM, 65, "key.categories.movement"),
            new KeyMapping("key.back", Type.KEYSYM, 83, "key.categories.movement"),
            new KeyMapping("key.right", Type.KEYSYM, 68, "key.categories.movement"),
            new KeyMapping("key.jump", Type.KEYSYM, 32, "key.categories.movement"),
            new KeyMapping("key.sneak", Type.KEYSYM, 340, "key.categories.movement"),
            new KeyMapping("key.sprint", Type.KEYSYM, 341, "key.categories.movement"),
            new KeyMapping("key.inventory", Type.KEYSYM, 69, "key.categories.inventory"),
            new KeyMapping("key.drop", Type.KEYSYM, 81, "key.categories.inventory"),
            new KeyMapping("key.chat", Type.KEYSYM, 84, "key.categories.multiplayer"),
            new KeyMapping("key.attack", Type.MOUSE, 0, "key.categories.gameplay"),
            new KeyMapping("key.use", Type.MOUSE, 1, "key.categories.gameplay"),
            new KeyMapping("key.screenshot", Type.KEYSYM, 291, "key.categories.misc"),
            new KeyMapping("key.togglePerspective", Type.KEYSYM, 294, "key.categories.misc"),
            new KeyMapping("key.spectatorOutlines", Type.KEYSYM, -1, "key.categories.misc")
    };
}
