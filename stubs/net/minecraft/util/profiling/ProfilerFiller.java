// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.util.profiling;

/** The host's profiler; the stand-in measures nothing. */
public interface ProfilerFiller {

    ProfilerFiller INACTIVE = new ProfilerFiller() {};
}
