// Stand-in for Minecraft 1.20.1's EntityModel (host; see stubs/README.md)
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

/** A model an entity is drawn with (models are not drawn here). */
public abstract class EntityModel<T extends Entity> {
}
