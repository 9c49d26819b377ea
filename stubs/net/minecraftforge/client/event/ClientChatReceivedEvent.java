// Stand-in for Forge 47's ClientChatReceivedEvent (host; see stubs/README.md)
package net.minecraftforge.client.event;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraftforge.eventbus.api.Event;

public class ClientChatReceivedEvent extends Event {
    private Component message;
    private final UUID sender;

    public ClientChatReceivedEvent(Component message, UUID sender) {
        this.message = message;
        this.sender = sender;
    }

    @Override public boolean isCancelable() { return true; }
    public Component getMessage() { return message; }
    public UUID getSender() { return sender; }

    public static class Player extends ClientChatReceivedEvent {
        public Player(Component message, UUID sender) { super(message, sender); }
    }

    public static class System extends ClientChatReceivedEvent {
        /**
         * The overlay flag is dropped here; Forge's System event keeps it and reports it through
         * isOverlay.
         */
        public System(Component message, boolean overlay) {
            super(message, new UUID(0, 0));
        }
    }
}
