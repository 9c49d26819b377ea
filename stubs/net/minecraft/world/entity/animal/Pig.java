// Stand-in for Minecraft 1.20.1's Pig (host; see stubs/README.md)
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Registers no goals and takes no saddle; the game's pig wanders, panics and breeds.
 */
public class Pig extends Animal {
    public Pig(EntityType<? extends Pig> type, Level level) {
        super(type, level);
    }
}
