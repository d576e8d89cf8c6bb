// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.server.packs.resources;

/** Reads something out of the data packs when they (re)load. */
public interface PreparableReloadListener {

    void reload(ResourceManager resourceManager);
}
