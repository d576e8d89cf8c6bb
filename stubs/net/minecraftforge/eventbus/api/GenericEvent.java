// Stand-in for Forge 1.20.1 (the host): only what this mod calls.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Type;

/** An event about one kind of object; listeners declare which kind they take. */
public class GenericEvent<T> extends Event {

    private final Class<T> type;

    public GenericEvent(Class<T> type) {
        this.type = type;
    }

    public Type getGenericType() {
        return type;
    }
}
