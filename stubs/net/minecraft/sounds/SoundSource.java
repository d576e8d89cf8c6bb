// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.sounds;

/** The volume slider a sound plays under. */
public enum SoundSource {
    PLAYERS
}
