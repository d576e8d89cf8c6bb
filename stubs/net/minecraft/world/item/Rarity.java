// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.world.item;

/** How rare an item reads. */
public enum Rarity {
    UNCOMMON
}
