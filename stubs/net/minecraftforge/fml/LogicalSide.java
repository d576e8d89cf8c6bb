// Stand-in for Forge 1.20.1 (the host): only what this mod calls.
package net.minecraftforge.fml;

/** The client or the server half of the game, whichever program runs it. */
public enum LogicalSide {
    CLIENT,
    SERVER;

    public boolean isClient() {
        return this == CLIENT;
    }
}
