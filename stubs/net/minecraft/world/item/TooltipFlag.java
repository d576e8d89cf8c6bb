// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.world.item;

/** Whether advanced tooltips are on. */
public interface TooltipFlag {

    boolean isAdvanced();
}
