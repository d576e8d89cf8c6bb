// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** A sound, by id. */
public record SoundEvent(ResourceLocation location) {
}
