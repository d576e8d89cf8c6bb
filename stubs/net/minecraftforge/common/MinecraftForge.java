// Stand-in for Forge 1.20.1 (the host): only what this mod calls.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

/** The game-wide event bus. */
public final class MinecraftForge {

    public static final IEventBus EVENT_BUS = new EventBus();

    private MinecraftForge() {}
}
