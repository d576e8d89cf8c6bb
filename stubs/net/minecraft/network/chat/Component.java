// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.network.chat;

import java.util.List;

/** A piece of chat text: literal or translatable, with appended siblings. */
public interface Component {

    /** @return the text a player reads, translation keys resolved */
    String getString();

    /** copy */
    MutableComponent m_6881_();

    /** translatable, with arguments */
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(new MutableComponent.Translatable(key, null, List.of(args)));
    }

    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(new MutableComponent.Literal(text));
    }

    /** translatable */
    static MutableComponent m_237115_(String key) {
        return m_237110_(key);
    }

    /** empty */
    static MutableComponent m_237119_() {
        return m_237113_("");
    }

    /** translatableWithFallback */
    static MutableComponent m_264568_(String key, String fallback) {
        return new MutableComponent(new MutableComponent.Translatable(key, fallback, List.of()));
    }
}
