// Stand-in for Forge 47's PacketDistributor (host; see stubs/README.md)
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** Picks the players a packet goes to. */
public class PacketDistributor<T> {
    /**
     * Only these two targets exist here; Forge also has others, such as ALL and NEAR.
     */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(p -> List.of(p));
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>(e -> new ArrayList<>(e.seenBy));

    private final Function<T, List<ServerPlayer>> targets;

    private PacketDistributor(Function<T, List<ServerPlayer>> targets) {
        this.targets = targets;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(() -> targets.apply(input.get()));
    }

    public record PacketTarget(Supplier<List<ServerPlayer>> players) {}
}
