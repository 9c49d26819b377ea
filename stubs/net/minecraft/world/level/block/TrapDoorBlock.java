// Stand-in for Minecraft 1.20.1's TrapDoorBlock (host; see stubs/README.md)
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class TrapDoorBlock extends Block {
    public static final BooleanProperty f_57514_ = new BooleanProperty("open");

    public TrapDoorBlock(Properties properties) {
        super(properties);
    }

    /**
     * Only open here; Minecraft trapdoors have more properties.
     */
    @Override protected Map<String, Boolean> stateDefaults() { return Map.of("open", false); }
}
