// Stand-in for Minecraft 1.20.1's ModelPart (host; see stubs/README.md)
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

/** A model part with its named children and a visible flag. */
public class ModelPart {
    public boolean f_104207_ = true;
    private final Map<String, ModelPart> children = new HashMap<>();

    public ModelPart getChild(String name) {
        // Creates a missing child, whereas the game throws.
        return children.computeIfAbsent(name, n -> new ModelPart());
    }
}
