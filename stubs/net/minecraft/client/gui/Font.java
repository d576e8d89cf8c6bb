// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** Measures text at a fixed 6 px a character; lines are 9 px high. */
public class Font {

    public static final int CHAR_WIDTH = 6;
    /** lineHeight */
    public final int f_92710_ = 9;

    /** width */
    public int m_92895_(String text) {
        return text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    /** width of a component's text */
    public int m_92852_(Component text) {
        return m_92895_(text.getString());
    }

    /** plainSubstrByWidth: the longest start of {@code text} that fits {@code maxWidth} */
    public String m_92834_(String text, int maxWidth) {
        int chars = Math.max(0, maxWidth / CHAR_WIDTH);
        return text.codePointCount(0, text.length()) <= chars ? text : text.substring(0, text.offsetByCodePoints(0, chars));
    }
}
