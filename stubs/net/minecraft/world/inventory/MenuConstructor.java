// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

/** Builds the server's menu. */
@FunctionalInterface
public interface MenuConstructor {

    AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player);
}
