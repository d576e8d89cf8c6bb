// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A player: a profile, an inventory and the menu open on it. */
public abstract class Player extends Entity {

    private final GameProfile profile;
    private final Inventory inventory = new Inventory();
    public final InventoryMenu inventoryMenu = new InventoryMenu();
    /** containerMenu */
    public AbstractContainerMenu f_36096_ = inventoryMenu;

    protected Player(Level level, GameProfile profile) {
        super(level);
        this.profile = profile;
    }

    /** getInventory */
    public Inventory m_150109_() {
        return inventory;
    }

    /** getGameProfile */
    public GameProfile m_36316_() {
        return profile;
    }

    /** displayClientMessage: in the chat, or above the hotbar when {@code actionBar}; the server's player shows it */
    public void m_5661_(Component message, boolean actionBar) {
    }

    /** closeContainer */
    public void m_6915_() {
        doCloseContainer();
    }

    /** Back to the inventory menu, telling no one. */
    public void doCloseContainer() {
        f_36096_ = inventoryMenu;
    }

    /** getItemInHand: the main hand, the only one the stand-in has, holds the selected hotbar slot */
    public ItemStack m_21120_(InteractionHand hand) {
        return inventory.m_8020_(inventory.selected);
    }

    /** setItemInHand */
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        inventory.setItem(inventory.selected, stack);
    }

    /** getMainHandItem */
    public ItemStack m_21205_() {
        return m_21120_(InteractionHand.MAIN_HAND);
    }

    /** drop: the stack falls at the player's feet */
    public void m_36176_(ItemStack stack, boolean randomly) {
        m_9236_().addDrop(m_20183_(), stack.m_41777_());
        stack.setCount(0);
    }
}
