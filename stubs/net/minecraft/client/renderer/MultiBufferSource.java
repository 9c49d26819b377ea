// Stand-in for Minecraft 1.20.1's MultiBufferSource (host; see stubs/README.md)
package net.minecraft.client.renderer;

/** Where renderers would put their vertices; nothing is drawn in 3D, so it holds nothing. */
public interface MultiBufferSource {
}
