/* Stand-in for Minecraft 1.20.1's InputConstants: only the members the mod calls. */
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;

public final class InputConstants {
    public static final Key f_84822_ = Type.KEYSYM.m_84895_(-1);

    public static Key m_84827_(int keyCode, int scanCode) {
        return keyCode == -1 ? Type.SCANCODE.m_84895_(scanCode) : Type.KEYSYM.m_84895_(keyCode);
    }

    public enum Type {
        KEYSYM, SCANCODE, MOUSE;

        private final Map<Integer, Key> keys = new HashMap<>();

        public Key m_84895_(int code) {
            return keys.computeIfAbsent(code, c -> new Key(this, c));
        }
    }

    public static final class Key {
        private final Type type;
        private final int code;

        private Key(Type type, int code) {
            this.type = type;
            this.code = code;
        }

        /**
         * Mouse buttons become the literal text "Button n" and other keys the translation key
         * key.keyboard.<number>, unlike Minecraft, which uses keys such as key.mouse.left and
         * GLFW's key names.
         */
        public Component m_84875_() {
            if (type == Type.MOUSE) return Component.m_237113_("Button " + (code + 1));
            if (type == Type.KEYSYM && code > 32 && code < 97) return Component.m_237113_(Character.toString(code));
            return Component.m_237115_("key.keyboard." + code);
        }
    }
}
