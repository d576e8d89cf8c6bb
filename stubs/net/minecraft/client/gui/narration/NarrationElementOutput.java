// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.client.gui.narration;

import net.minecraft.network.chat.Component;

/** Collects what a screen reader would say about an element. */
public interface NarrationElementOutput {

    /** add */
    void m_169146_(NarratedElementType type, Component text);
}
