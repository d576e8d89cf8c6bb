// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.world;

/** Which hand holds the item. */
public enum InteractionHand {
    MAIN_HAND
}
