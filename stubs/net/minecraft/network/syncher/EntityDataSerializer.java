// Stand-in for Minecraft 1.20.1's EntityDataSerializer (host; see stubs/README.md)
package net.minecraft.network.syncher;

public record EntityDataSerializer<T>(Class<T> type) {
}
