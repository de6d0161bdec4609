// Stand-in for Minecraft 1.20.1's KeyMapping: plain behaviour so the mod runs without the game.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraftforge.client.settings.IKeyConflictContext;

public class KeyMapping {
    private final String name;
    private final int key;
    private int clicks;

    /**
     * Conflict context, input type and category are ignored here.
     */
    public KeyMapping(String name, IKeyConflictContext context, InputConstants.Type type, int key, String category) {
        this.name = name;
        this.key = key;
    }

    /** consumeClick: true (taking one) while clicks are counted. */
    public boolean m_90859_() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }

    public String m_90860_() { return name; }
    public int key() { return key; }
    public void click() { clicks++; }
}
