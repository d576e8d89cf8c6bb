// Stand-in for Forge 1.20.1 (the host): only what this mod calls.
package net.minecraftforge.common.capabilities;

/** A kind of data that an object can carry, by the name of its type. */
public final class Capability<T> {

    private final String name;

    Capability(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
