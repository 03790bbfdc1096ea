// Stand-in for Minecraft's MutableComponent; translations come from assets/<namespace>/lang/en_us.json.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;

public final class MutableComponent implements Component {
    private static final Map<String, Map<String, String>> LANG = new ConcurrentHashMap<>();
    private final String text;
    private final Object[] args;
    private ChatFormatting style;

    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public MutableComponent m_130940_(ChatFormatting formatting) {
        // Replaces the earlier formatting; Minecraft applies each one on top of the style.
        style = formatting;
        return this;
    }

    public ChatFormatting style() { return style; }

    @Override
    public String getString() {
        if (args == null) return text;
        String pattern = text;
        // Tries each dot-separated part of the key as a namespace; Minecraft reads the loaded
        // language instead.
        for (String namespace : text.split("\\.")) pattern = lang(namespace).getOrDefault(text, pattern);
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) values[i] = args[i] instanceof Component c ? c.getString() : args[i];
        return String.format(pattern, values);
    }

    private static Map<String, String> lang(String namespace) {
        return LANG.computeIfAbsent(namespace, ns -> {
            Map<String, String> out = new HashMap<>();
            var in = MutableComponent.class.getClassLoader().getResourceAsStream("assets/" + ns + "/lang/en_us.json");
            if (in == null) return out;
            try (var reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                json.keySet().forEach(key -> out.put(key, json.get(key).getAsString()));
            } catch (Exception e) {
                throw new IllegalStateException("bad lang file for " + ns, e);
            }
            return out;
        });
    }

    @Override public String toString() { return getString(); }
}
