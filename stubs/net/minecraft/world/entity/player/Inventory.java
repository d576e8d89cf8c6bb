// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** A player's slots: 36 main (0-8 the hotbar), 4 armour, 1 offhand. */
public class Inventory {

    private static final int MAIN = 36;

    private final ItemStack[] slots = new ItemStack[41];
    /** The selected hotbar slot. */
    public int selected;

    public Inventory() {
        m_6211_();
    }

    /** getContainerSize */
    public int m_6643_() {
        return slots.length;
    }

    /** getItem */
    public ItemStack m_8020_(int slot) {
        return slots[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        slots[slot] = stack;
    }

    /** setChanged: nothing listens for changes in the stand-in */
    public void m_6596_() {
    }

    /** clearContent */
    public void m_6211_() {
        Arrays.fill(slots, ItemStack.f_41583_);
    }

    /**
     * add: tops up matching stacks, then fills empty main slots.
     *
     * @return true when the whole stack went in; otherwise {@code stack} keeps what is left
     */
    public boolean m_36054_(ItemStack stack) {
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = 0; i < MAIN && !stack.m_41619_(); i++) {
                ItemStack slot = slots[i];
                if (pass == 0 && !slot.m_41619_() && ItemStack.isSameItemSameTags(slot, stack)) {
                    int moved = Math.min(stack.m_41613_(), slot.m_41741_() - slot.m_41613_());
                    slot.setCount(slot.m_41613_() + moved);
                    stack.m_41774_(moved);
                } else if (pass == 1 && slot.m_41619_()) {
                    int moved = Math.min(stack.m_41613_(), stack.m_41741_());
                    slots[i] = stack.m_255036_(moved);
                    stack.m_41774_(moved);
                }
            }
        }
        return stack.m_41619_();
    }

    /** countItem */
    public int m_18947_(Item item) {
        return Arrays.stream(slots).filter(s -> s.m_150930_(item)).mapToInt(ItemStack::m_41613_).sum();
    }

    /** findSlotMatchingItem: the first main slot with the same item and tag, or -1 */
    public int m_36030_(ItemStack stack) {
        for (int i = 0; i < MAIN; i++) {
            if (!slots[i].m_41619_() && ItemStack.isSameItemSameTags(slots[i], stack)) {
                return i;
            }
        }
        return -1;
    }
}
