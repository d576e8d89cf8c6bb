// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.util;

/** Math helpers. */
public final class Mth {

    private Mth() {}

    /** clamp */
    public static int m_14045_(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }
}
