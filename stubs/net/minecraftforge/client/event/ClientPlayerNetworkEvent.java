// Stand-in for Forge 1.20.1 (the host): only what this mod calls.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

/** The client's connection events. */
public class ClientPlayerNetworkEvent extends Event {

    /** The client is leaving the server. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
