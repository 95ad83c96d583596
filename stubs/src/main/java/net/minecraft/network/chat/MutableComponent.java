/* Stand-in for Minecraft 1.20.1's MutableComponent: translations from assets/<modId>/lang/en_us.json of each mod on the class path. */
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private static Map<String, String> language;

    private final String text;
    private final boolean translatable;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, boolean translatable, Object... args) {
        this.text = text;
        this.translatable = translatable;
        this.args = args;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        // The format is ignored, whereas Minecraft adds it to the component's style.
        return this;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(translatable ? translate() : text);
        for (Component sibling : siblings) out.append(sibling.getString());
        return out.toString();
    }

    private String translate() {
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = args[i] instanceof Component c ? c.getString() : args[i];
        }
        // Only the en_us files of mods listed in a mods.toml are read, so a game key such as
        // key.forward shows as the key itself, while Minecraft uses the selected language,
        // including the game's own keys.
        return String.format(language().getOrDefault(text, text), values);
    }

    private static synchronized Map<String, String> language() {
        if (language != null) return language;
        language = new HashMap<>();
        ClassLoader loader = MutableComponent.class.getClassLoader();
        try {
            Enumeration<URL> tomls = loader.getResources("META-INF/mods.toml");
            while (tomls.hasMoreElements()) {
                String toml;
                try (InputStream in = tomls.nextElement().openStream()) {
                    toml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(toml);
                while (modId.find()) {
                    InputStream lang = loader.getResourceAsStream("assets/" + modId.group(1) + "/lang/en_us.json");
                    if (lang == null) continue;
                    try (InputStreamReader reader = new InputStreamReader(lang, StandardCharsets.UTF_8)) {
                        Map<?, ?> entries = new Gson().fromJson(reader, Map.class);
                        entries.forEach((k, v) -> language.put((String) k, (String) v));
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the mods' languages", e);
        }
        return language;
    }
}
