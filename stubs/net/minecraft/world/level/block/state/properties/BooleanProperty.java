// Stand-in for Minecraft 1.20.1's BooleanProperty (host; see stubs/README.md)
package net.minecraft.world.level.block.state.properties;

public record BooleanProperty(String name) {
}
