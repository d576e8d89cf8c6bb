// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.resources;

/** The key of a registry: its id, typed by what it holds. */
public record ResourceKey<T>(ResourceLocation location) {

    public static <T> ResourceKey<T> create(String id) {
        return new ResourceKey<>(new ResourceLocation(id));
    }
}
