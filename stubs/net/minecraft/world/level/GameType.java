// Stand-in for Minecraft 1.20.1's GameType (host; see stubs/README.md)
package net.minecraft.world.level;

public enum GameType { SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }
