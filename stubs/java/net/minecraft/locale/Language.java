// Stand-in for Minecraft 1.20.1's Language: plain behaviour so the mod runs without the game.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Language {
    private static final String[] NAMESPACES = {"minecraft", "custom_glow_enchantment_outline"};
    private static Language instance;
    private final Map<String, String> table = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    private Language() {
        ClassLoader loader = Language.class.getClassLoader();
        // An unreadable file throws here, where the game's default language logs the error and
        // keeps loading.
        for (String ns : NAMESPACES) {
            try {
                for (URL url : Collections.list(loader.getResources("assets/" + ns + "/lang/en_us.json"))) {
                    try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        Map<String, String> m = new Gson().fromJson(r, new TypeToken<Map<String, String>>() {}.getType());
                        if (m != null) table.putAll(m);
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read lang files of " + ns, e);
            }
        }
    }

    public String getOrDefault(String key) { return table.getOrDefault(key, key); }
}
