// Stand-in for Minecraft 1.20.1's KeyMapping (host; see stubs/README.md)
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

/** A named key with a queue of presses; only registered mappings receive presses. */
public class KeyMapping {
    public static final List<KeyMapping> REGISTERED = new ArrayList<>();

    private final String name;
    private final int key;
    private int clickCount;

    /**
     * Unlike the real class, constructing does not register the mapping.
     */
    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.name = name;
        this.key = key;
    }

    public static void click(int key) {
        for (KeyMapping k : REGISTERED) if (k.key == key) k.clickCount++;
    }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public String m_90860_() { return name; }
}
