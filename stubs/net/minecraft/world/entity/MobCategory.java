// Stand-in for Minecraft 1.20.1's MobCategory (host; see stubs/README.md)
package net.minecraft.world.entity;

/**
 * Four categories only; the game's enum also has the water, underground water and axolotl
 * categories.
 */
public enum MobCategory { MONSTER, CREATURE, AMBIENT, MISC }
