// Stand-in for Forge 1.20.1 (the host): only what this mod calls.
package net.minecraftforge.fml.event.lifecycle;

/** Client setup. */
public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
