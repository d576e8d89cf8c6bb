// Stand-in for Forge 1.20.1 (the host): only what this mod calls.
package net.minecraftforge.common.capabilities;

/** A kind of data that an object can carry; one per type name. */
public final class Capability<T> {
}
