// Stand-in for Forge 1.20.1 (the host): only what this mod calls.
package net.minecraftforge.eventbus.api;

/** Something posted on an event bus. */
public class Event {
}
