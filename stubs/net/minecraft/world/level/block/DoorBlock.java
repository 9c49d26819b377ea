// Stand-in for Minecraft 1.20.1's DoorBlock (host; see stubs/README.md)
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class DoorBlock extends Block {
    public static final BooleanProperty f_52727_ = new BooleanProperty("open");

    public DoorBlock(Properties properties) {
        super(properties);
    }

    /**
     * Only open here; Minecraft doors have more properties.
     */
    @Override protected Map<String, Boolean> stateDefaults() { return Map.of("open", false); }
}
