// Stand-in for Minecraft 1.20.1's Attribute (host; see stubs/README.md)
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String name, double defaultValue) {
}
