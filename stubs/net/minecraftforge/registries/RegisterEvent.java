// Stand-in for Forge 47's RegisterEvent (host; see stubs/README.md)
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

/** Posted on the mod bus once per registry, in the game's registry order. */
public class RegisterEvent extends Event {
    private final ResourceLocation registryKey;

    public RegisterEvent(ResourceLocation registryKey) {
        this.registryKey = registryKey;
    }

    /**
     * Forge returns a ResourceKey of the registry here, not a ResourceLocation.
     */
    public ResourceLocation getRegistryKey() { return registryKey; }
}
