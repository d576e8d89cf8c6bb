// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.world.item;

import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;

/** A count of one item, with an optional tag. */
public final class ItemStack {

    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);

    @Nullable
    private final Item item;
    private int count;
    @Nullable
    private CompoundTag tag;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(@Nullable Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /** isEmpty */
    public boolean m_41619_() {
        return item == null || item == Items.f_41852_ || count <= 0;
    }

    /** getItem */
    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    /** getCount */
    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /** shrink */
    public void m_41774_(int amount) {
        count -= amount;
    }

    /** getMaxStackSize */
    public int m_41741_() {
        return m_41720_().m_41459_();
    }

    /** is(Item) */
    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    /** is(TagKey) */
    public boolean m_204117_(TagKey<Item> tagKey) {
        return BuiltInRegistries.f_257033_.isInTag(tagKey, m_41720_());
    }

    /** isDamaged */
    public boolean m_41768_() {
        // Any positive Damage in the tag counts here, while the host also needs the item to be
        // damageable and not unbreakable.
        return tag != null && tag.m_128451_("Damage") > 0;
    }

    /** getTag */
    @Nullable
    public CompoundTag m_41783_() {
        return tag;
    }

    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    public void setTag(@Nullable CompoundTag tag) {
        this.tag = tag;
    }

    /** getHoverName */
    public Component m_41786_() {
        // This stub ignores a custom name in the tag, which the host shows first.
        return Component.m_237115_(m_41720_().getDescriptionId());
    }

    /** copy */
    public ItemStack m_41777_() {
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    /** copyWithCount */
    public ItemStack m_255036_(int newCount) {
        ItemStack copy = m_41777_();
        if (!copy.m_41619_()) {
            copy.setCount(newCount);
        }
        return copy;
    }

    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        // Two empty stacks with different tags differ here, while the host counts them as the
        // same.
        return a.m_41720_() == b.m_41720_() && Objects.equals(a.tag, b.tag);
    }
}
