// Stand-in for Forge 1.20.1 (the host): only what this mod calls.
package net.minecraftforge.registries;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Forge's view of a game registry. */
public final class IForgeRegistry<T> {

    private final Registry<T> registry;

    IForgeRegistry(Registry<T> registry) {
        this.registry = registry;
    }

    public ResourceKey<Registry<T>> getRegistryKey() {
        return registry.key();
    }

    /** @return the entry, or null when none has that id */
    @Nullable
    public T getValue(ResourceLocation id) {
        return registry.get(id);
    }
}
