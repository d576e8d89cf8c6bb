// Stand-in for Forge 1.20.1 (the host): only what this mod calls.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

/** Dispatches posted events to the listeners of their type. */
public interface IEventBus {

    /** Adds a listener; its event type is read off the consumer. */
    <T extends Event> void addListener(Consumer<T> listener);

    /** Registers the @SubscribeEvent methods: static ones of a Class, else the object's own. */
    void register(Object target);

    /** @return false: the stand-in's events are not cancelled */
    boolean post(Event event);
}
