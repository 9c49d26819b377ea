// Stand-in for Minecraft 1.20.1's Options (host; see stubs/README.md)
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class Options {
    public boolean f_92062_;
    public final KeyMapping f_92098_ = new KeyMapping("key.chat", InputConstants.Type.KEYSYM, InputConstants.KEY_T, "key.categories.multiplayer");

    public Options() {
        KeyMapping.REGISTERED.add(f_92098_);
    }
}
