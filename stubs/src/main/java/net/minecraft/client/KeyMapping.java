/* Stand-in for Minecraft 1.20.1's KeyMapping (with Forge's getKey and key modifier): only the members the mod calls. */
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraftforge.client.settings.KeyModifier;

public class KeyMapping {
    private final String name;
    private final String category;
    private InputConstants.Key key;
    private KeyModifier modifier = KeyModifier.NONE;

    public KeyMapping(String name, InputConstants.Type type, int code, String category) {
        this.name = name;
        this.category = category;
        this.key = type.m_84895_(code);
    }

    public String m_90860_() {
        return name;
    }

    public String m_90858_() {
        return category;
    }

    public InputConstants.Key getKey() {
        return key;
    }

    public void m_90848_(InputConstants.Key key) {
        this.key = key;
    }

    public void setKeyModifierAndCode(KeyModifier modifier, InputConstants.Key key) {
        this.modifier = modifier;
        this.key = key;
    }

    /** Whether the game counts the two mappings as a conflict: here, the same key held with the same modifier. */
    public boolean m_90850_(KeyMapping other) {
        // Compares only key and modifier. Forge's version also checks both mappings' conflict
        // contexts.
        return key.equals(other.key) && modifier == other.modifier;
    }
}
