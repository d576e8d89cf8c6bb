// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.world;

/** How an interaction ended. */
public enum InteractionResult {
    SUCCESS,
    CONSUME,
    PASS,
    FAIL
}
