// Stand-in for Forge 1.20.1 (the host): only what this mod calls.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.eventbus.api.Event;

/** Posted on the mod bus at loading, for mods to register their capability types. */
public class RegisterCapabilitiesEvent extends Event {

    public <T> void register(Class<T> type) {
        CapabilityManager.register(type);
    }
}
