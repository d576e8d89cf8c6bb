// Stand-in for Forge 1.20.1 (the host): only what this mod calls.
package net.minecraftforge.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** Builds a client menu from the extra bytes the server wrote when it opened it. */
@FunctionalInterface
public interface IContainerFactory<T extends AbstractContainerMenu> {

    T create(int windowId, Inventory inventory, FriendlyByteBuf data);
}
