// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.server.packs.resources;

import net.minecraft.util.profiling.ProfilerFiller;

/** Reads the packs into a value (prepare), then puts it to use (apply). */
public abstract class SimplePreparableReloadListener<T> implements PreparableReloadListener {

    protected abstract T prepare(ResourceManager resourceManager, ProfilerFiller profiler);

    protected abstract void apply(T prepared, ResourceManager resourceManager, ProfilerFiller profiler);

    @Override
    public void reload(ResourceManager resourceManager) {
        apply(prepare(resourceManager, ProfilerFiller.INACTIVE), resourceManager, ProfilerFiller.INACTIVE);
    }
}
