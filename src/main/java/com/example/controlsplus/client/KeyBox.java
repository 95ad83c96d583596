package com.example.controlsplus.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * A single drawn key in the visualizer. Held as plain immutable data; the screen
 * rebuilds all boxes whenever it is initialised.
 */
@OnlyIn(Dist.CLIENT)
public final class KeyBox {
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public final String label;

    /** Resolved GLFW {@code Key}. */
    public final InputConstants.Key key;

    /** Bindings assigned to this key. */
    public final List<KeyMapping> bindings;

    public KeyBox(int x, int y, int width, int height, String label,
                  InputConstants.Key key, List<KeyMapping> bindings) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.label = label;
        this.key = key;
        this.bindings = bindings;
    }

    public boolean contains(double mx, double my) {
        return mx >= x && mx < x + width && my >= y && my < y + height;
    }

    public int bindingCount() {
        return bindings == null ? 0 : bindings.size();
    }

    public State state() {
        int n = bindingCount();
        if (n == 0) return State.UNBOUND;
        if (n == 1) return State.SINGLE;
        return State.CONFLICT;
    }

    public enum State {
        UNBOUND,
        SINGLE,
        CONFLICT
    }
}
