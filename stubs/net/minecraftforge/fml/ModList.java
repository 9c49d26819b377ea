// Stand-in for Forge 47's ModList (host; see stubs/README.md)
package net.minecraftforge.fml;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    public final Set<String> modIds = new HashSet<>();

    public static ModList get() { return INSTANCE; }

    public Optional<String> getModContainerById(String modId) {
        // Gives the id itself, not Forge's ModContainer.
        return modIds.contains(modId) ? Optional.of(modId) : Optional.empty();
    }
}
