// Stand-in for Forge 1.20.1 (the host): only what this mod calls.
package net.minecraftforge.fml.event.lifecycle;

/** Setup common to client and server. */
public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
