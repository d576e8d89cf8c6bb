// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft;

/** Text colours. */
public enum ChatFormatting {
    GRAY,
    RED,
    GOLD
}
