package com.welvatra.credits.capability;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;

/**
 * One ledger row: when a transaction happened (game time), how much was credited (positive)
 * or debited (negative), the source id, and the balance right after the transaction.
 */
public record LedgerEntry(long gameTime, long amount, String source, long balanceAfter) {

    /** Serializes this entry to NBT. */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128356_("Time", gameTime);
        tag.m_128356_("Amount", amount);
        tag.m_128359_("Source", source);
        tag.m_128356_("After", balanceAfter);
        return tag;
    }

    /** Deserializes an entry written by {@link #save()}. */
    public static LedgerEntry load(CompoundTag tag) {
        // Missing keys load as 0 or an empty source rather than failing.
        return new LedgerEntry(
                tag.m_128454_("Time"),
                tag.m_128454_("Amount"),
                tag.m_128461_("Source"),
                tag.m_128454_("After"));
    }

    /**
     * Must mirror read(). The amount uses writeLong because debits make it negative.
     */
    public void write(FriendlyByteBuf buf) {
        buf.m_130103_(gameTime);
        buf.writeLong(amount);
        buf.m_130070_(source);
        buf.m_130103_(balanceAfter);
    }

    public static LedgerEntry read(FriendlyByteBuf buf) {
        return new LedgerEntry(buf.m_130258_(), buf.readLong(), buf.m_130277_(), buf.m_130258_());
    }
}
