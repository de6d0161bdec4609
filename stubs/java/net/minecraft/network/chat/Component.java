// Stand-in for Minecraft 1.20.1's Component: plain behaviour so the mod runs without the game.
package net.minecraft.network.chat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.locale.Language;

public class Component {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([s%])");
    private final String literal;
    private final String key;
    private final Object[] args;

    private Component(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public static Component m_237115_(String key) { return new Component(null, key, new Object[0]); }

    public static Component m_237110_(String key, Object... args) { return new Component(null, key, args); }

    public static Component m_237113_(String text) { return new Component(text, null, null); }

    public static Component m_237119_() { return m_237113_(""); }

    public String getString() {
        if (literal != null) return literal;
        String format = Language.getInstance().getOrDefault(key);
        StringBuilder out = new StringBuilder();
        Matcher m = ARG.matcher(format);
        int last = 0;
        int next = 0;
        while (m.find()) {
            out.append(format, last, m.start());
            last = m.end();
            if (m.group(2).equals("%")) {
                out.append('%');
                continue;
            }
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            // An index out of range adds nothing here; the game's translation then shows the whole
            // format string unfilled.
            if (index >= 0 && index < args.length) {
                Object a = args[index];
                out.append(a instanceof Component c ? c.getString() : String.valueOf(a));
            }
        }
        return out.append(format.substring(last)).toString();
    }

    @Override
    public String toString() { return getString(); }
}
