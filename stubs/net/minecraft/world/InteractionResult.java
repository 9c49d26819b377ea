// Stand-in for Minecraft 1.20.1's InteractionResult (host; see stubs/README.md)
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, CONSUME_PARTIAL, PASS, FAIL;
}
