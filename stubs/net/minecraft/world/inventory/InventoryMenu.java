// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** The player's own inventory menu, id 0, open whenever no other menu is. */
public class InventoryMenu extends AbstractContainerMenu {

    public InventoryMenu() {
        super(null, 0);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }
}
