// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.core;

/** A block face; capability lookups take one, or null for none. */
public enum Direction {
}
