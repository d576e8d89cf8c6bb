// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;

/**
 * The player's own inventory screen, over the menu every player always has: the client's copy of
 * the player's slots, as the server last synced them, each stack drawn at its slot.
 */
public class InventoryScreen extends AbstractContainerScreen<InventoryMenu> {

    private final Inventory inventory;

    public InventoryScreen(Player player) {
        super(player.inventoryMenu, player.m_150109_(), Component.m_237115_("container.crafting"));
        this.inventory = player.m_150109_();
    }

    /** render: as a container screen, then the tooltip of the stack under the pointer */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        for (int slot = 0; slot < inventory.m_6643_(); slot++) {
            int x = f_97735_ + slotX(slot);
            int y = f_97736_ + slotY(slot);
            if (!inventory.m_8020_(slot).m_41619_() && mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) {
                graphics.m_280153_(f_96547_, inventory.m_8020_(slot), mouseX, mouseY);
            }
        }
    }

    /** renderBg: the plain grey panel */
    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, 0xFFC6C6C6);
    }

    /** renderLabels: the title, then each slot's stack and count */
    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        super.m_280003_(graphics, mouseX, mouseY);
        for (int slot = 0; slot < inventory.m_6643_(); slot++) {
            ItemStack stack = inventory.m_8020_(slot);
            graphics.m_280480_(stack, slotX(slot), slotY(slot));
            graphics.m_280370_(f_96547_, stack, slotX(slot), slotY(slot));
        }
    }

    /** The host's layout: hotbar along the bottom, main rows above it, armour and offhand beside the player. */
    private static int slotX(int slot) {
        return slot < 36 ? 8 + slot % 9 * 18 : slot < 40 ? 8 : 77;
    }

    private static int slotY(int slot) {
        return slot < 9 ? 142 : slot < 36 ? 84 + (slot / 9 - 1) * 18 : slot < 40 ? 8 + (39 - slot) * 18 : 62;
    }
}
