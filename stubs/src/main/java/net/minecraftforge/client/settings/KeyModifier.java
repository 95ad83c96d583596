/* Stand-in for Forge's KeyModifier: the modifier a key mapping is held with. */
package net.minecraftforge.client.settings;

public enum KeyModifier {
    CONTROL, SHIFT, ALT, NONE
}
