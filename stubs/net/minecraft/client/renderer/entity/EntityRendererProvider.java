// Stand-in for Minecraft 1.20.1's EntityRendererProvider (host; see stubs/README.md)
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/** Builds the renderer of an entity type. */
@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    /** What a renderer is built with. */
    class Context {
        private final EntityRenderDispatcher dispatcher;

        public Context(EntityRenderDispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }

        public EntityRenderDispatcher dispatcher() {
            return dispatcher;
        }

        /** bakeLayer: a fresh part tree for the layer. */
        public ModelPart m_174023_(ModelLayerLocation layer) {
            // Ignores the layer; the game bakes its registered definition.
            return new ModelPart();
        }
    }
}
