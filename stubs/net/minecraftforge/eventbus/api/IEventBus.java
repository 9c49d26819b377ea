// Stand-in for Forge 47's IEventBus (host; see stubs/README.md)
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    void register(Object target);

    <T extends Event> void addListener(Class<T> type, Consumer<T> listener);

    /** Returns true when the event was canceled. */
    boolean post(Event event);
}
