// Stand-in for Forge 47's NetworkEvent (host; see stubs/README.md)
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    /** A received packet's side, its sender and the queue of its receiving side's main thread. */
    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayer sender;
        private final Consumer<Runnable> mainThread;
        private boolean handled;

        public Context(NetworkDirection direction, ServerPlayer sender, Consumer<Runnable> mainThread) {
            this.direction = direction;
            this.sender = sender;
            this.mainThread = mainThread;
        }

        public NetworkDirection getDirection() { return direction; }
        public ServerPlayer getSender() { return sender; }
        public void setPacketHandled(boolean handled) { this.handled = handled; }

        public CompletableFuture<Void> enqueueWork(Runnable work) {
            CompletableFuture<Void> done = new CompletableFuture<>();
            // The work is always handed to the queue, even on the main thread, where Forge runs it
            // at once.
            mainThread.accept(() -> {
                work.run();
                done.complete(null);
            });
            return done;
        }
    }
}
