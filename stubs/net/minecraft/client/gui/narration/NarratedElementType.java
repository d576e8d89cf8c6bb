// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.client.gui.narration;

/** What part of an element a narration line describes. */
public enum NarratedElementType {
    TITLE
}
