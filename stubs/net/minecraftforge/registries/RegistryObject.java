// Stand-in for Forge 1.20.1 (the host): only what this mod calls.
package net.minecraftforge.registries;

import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/** A registry entry that exists once its registry has fired. */
public final class RegistryObject<T> {

    private final ResourceLocation id;
    @Nullable
    private T value;

    RegistryObject(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation getId() {
        return id;
    }

    public T get() {
        return Objects.requireNonNull(value, () -> "Registry Object not present: " + id);
    }

    void bind(T registered) {
        value = registered;
    }
}
