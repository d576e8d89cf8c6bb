// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** The text a widget shows while the pointer is over it. */
public record Tooltip(Component text) {

    /** create */
    public static Tooltip m_257550_(Component text) {
        return new Tooltip(text);
    }
}
