// Stand-in for Forge 1.20.1 (the host): only what this mod calls.
package net.minecraftforge.api.distmarker;

/** Which program is running: the client (which holds a server in single player) or a dedicated server. */
public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
