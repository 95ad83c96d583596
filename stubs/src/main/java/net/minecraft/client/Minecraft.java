/* Stand-in for Minecraft 1.20.1's Minecraft: holds the options and the open screen, and reads the player's
 * input as typed commands, one a line (see the README). */
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.settings.KeyModifier;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public Screen f_91080_;
    private int width = 640;
    private int height = 360;
    private int mouseX;
    private int mouseY;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /**
     * Unlike the game, this does not close the old screen and initialises the new one at a fixed
     * 640 by 360, unless a size command has changed it.
     */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, width, height);
    }

    /** Reads standard input until its end, one command a line. */
    public void run() throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                command(line.trim());
            } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
                System.out.println("bad arguments: " + line);
            }
        }
    }

    private void command(String line) {
        String[] words = line.split("\\s+");
        Screen screen = f_91080_;
        if (screen == null && !words[0].equals("bind")) {
            System.out.println("no screen is open: " + line);
            return;
        }
        switch (words[0]) {
            case "click" -> screen.m_6375_(Integer.parseInt(words[1]), Integer.parseInt(words[2]),
                    words.length > 3 ? Integer.parseInt(words[3]) : 0);
            case "move" -> {
                mouseX = Integer.parseInt(words[1]);
                mouseY = Integer.parseInt(words[2]);
                screen.m_94757_(mouseX, mouseY);
            }
            case "key" -> screen.m_7933_(Integer.parseInt(words[1]), 0, 0);
            case "type" -> {
                for (char c : line.substring(words[0].length()).trim().toCharArray()) screen.m_5534_(c, 0);
            }
            case "bind" -> {
                for (KeyMapping mapping : f_91066_.f_92059_) {
                    if (mapping.m_90860_().equals(words[1])) mapping.setKeyModifierAndCode(
                            words.length > 3 ? KeyModifier.valueOf(words[3].toUpperCase(Locale.ROOT)) : KeyModifier.NONE, key(words[2]));
                }
            }
            case "size" -> {
                width = Integer.parseInt(words[1]);
                height = Integer.parseInt(words[2]);
                m_91152_(screen);
            }
            case "render" -> {
                GuiGraphics graphics = new GuiGraphics();
                screen.m_88315_(graphics, mouseX, mouseY, 0);
                System.out.println("== " + screen.getClass().getSimpleName());
                graphics.lines.forEach(System.out::println);
            }
            default -> System.out.println("unknown command: " + line);
        }
    }

    /**
     * "none" unbinds, "mouse" plus a number gives that mouse button, and any other word is parsed
     * as a keyboard key code.
     */
    private static InputConstants.Key key(String name) {
        if (name.equals("none")) return InputConstants.f_84822_;
        if (name.startsWith("mouse")) return InputConstants.Type.MOUSE.m_84895_(Integer.parseInt(name.substring(5)));
        return InputConstants.Type.KEYSYM.m_84895_(Integer.parseInt(name));
    }
}
