// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.sounds;

/** A sound; the stand-in plays none. */
public final class SoundEvent {
}
