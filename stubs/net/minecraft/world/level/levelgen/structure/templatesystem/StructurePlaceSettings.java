// Stand-in for Minecraft 1.20.1's StructurePlaceSettings (host; see stubs/README.md)
package net.minecraft.world.level.levelgen.structure.templatesystem;

/**
 * Carries no settings, unlike Minecraft's, which holds rotation, mirror and processors.
 */
public class StructurePlaceSettings {
}
