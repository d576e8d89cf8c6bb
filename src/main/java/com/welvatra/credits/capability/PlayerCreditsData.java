package com.welvatra.credits.capability;

import com.welvatra.credits.config.CreditsConfig;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;

/**
 * The mutable payload behind the capability: balance, the recent-transactions ring buffer, the
 * reputation values per track and the daily broker stock counters. Pure data + NBT.
 */
public final class PlayerCreditsData {

    private long balance;
    /**
     * Newest entry at the head. Entries beyond the configured size are dropped from the tail.
     */
    private final Deque<LedgerEntry> ledger = new ArrayDeque<>();
    /** Reputation per track id; absent track = 0. Kept sorted by track id. */
    private final Map<ResourceLocation, Integer> reputation = new TreeMap<>();
    /** Broker purchases per stock key within the stock day; cleared on day rollover. */
    private final Map<String, Integer> stockBought = new HashMap<>();
    /**
     * -1 means no day seen yet, so the first access with a real day clears the counters.
     */
    private long stockDay = -1;

    public long getBalance() {
        return balance;
    }

    /** Raw setter; negative input is clamped to 0. */
    public void setBalanceRaw(long balance) {
        this.balance = Math.max(0, balance);
    }

    public void addLedgerEntry(LedgerEntry entry) {
        ledger.addFirst(entry);
        // The limit is read on every insert, so lowering the config shrinks the ledger on the next
        // entry.
        int limit = CreditsConfig.ledgerSize();
        while (ledger.size() > limit) {
            ledger.removeLast();
        }
    }

    /** Newest entry first. */
    public List<LedgerEntry> getLedger() {
        return List.copyOf(ledger);
    }

    public int getReputation(ResourceLocation track) {
        return reputation.getOrDefault(track, 0);
    }

    /** Raw setter; non-positive values drop the track entry (0 = absent). */
    public void setReputationRaw(ResourceLocation track, int value) {
        // Storing only positive values keeps the saved map free of zero or negative tracks.
        if (value <= 0) {
            reputation.remove(track);
        } else {
            reputation.put(track, value);
        }
    }

    /** All reputation values, sorted by track id. */
    public Map<ResourceLocation, Integer> getReputation() {
        return Collections.unmodifiableMap(reputation);
    }

    /** Units bought today for {@code offerKey}; a stale day's counters roll over to empty. */
    public int getStockBought(String offerKey, long day) {
        // Reading can clear counters when the day changed, so this getter is not side-effect free.
        rollStockDay(day);
        return stockBought.getOrDefault(offerKey, 0);
    }

    /** Adds {@code units} to today's count for {@code offerKey} (rolling the day first). */
    public void recordStockBought(String offerKey, long day, int units) {
        rollStockDay(day);
        // Repeated purchases on one day accumulate. Example: 3 then 4 gives 7.
        stockBought.merge(offerKey, units, Integer::sum);
    }

    /** Drops every stock counter immediately; the stock day is kept. */
    public void resetStock() {
        stockBought.clear();
    }

    private void rollStockDay(long day) {
        // Any different day clears the counters, including an earlier day.
        if (day != stockDay) {
            stockBought.clear();
            stockDay = day;
        }
    }

    /** Serializes the full payload to NBT. */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128356_("Balance", balance);
        ListTag entries = new ListTag();
        for (LedgerEntry entry : ledger) {
            entries.add(entry.save());
        }
        tag.m_128365_("Ledger", entries);
        CompoundTag reps = new CompoundTag();
        reputation.forEach((track, value) -> reps.m_128405_(track.toString(), value));
        tag.m_128365_("Reputation", reps);
        CompoundTag stock = new CompoundTag();
        // Stock keys are saved as-is, with no id validation, unlike reputation keys.
        stockBought.forEach(stock::m_128405_);
        tag.m_128365_("StockBought", stock);
        tag.m_128356_("StockDay", stockDay);
        return tag;
    }

    /** Deserializes a payload written by {@link #save()}; reputation keys that are not valid ids are skipped. */
    public void load(CompoundTag tag) {
        // A negative stored balance loads as 0, matching setBalanceRaw.
        balance = Math.max(0, tag.m_128454_("Balance"));
        ledger.clear();
        // 10 = compound tag type. Saved order is already newest first, so appending keeps the
        // head as the newest entry.
        for (Tag entry : tag.m_128437_("Ledger", 10)) {
            ledger.addLast(LedgerEntry.load((CompoundTag) entry));
        }
        reputation.clear();
        CompoundTag reps = tag.m_128469_("Reputation");
        for (String key : reps.m_128431_()) {
            ResourceLocation track = ResourceLocation.m_135820_(key);
            if (track != null) {
                // Routed through the setter so non-positive stored values are dropped.
                setReputationRaw(track, reps.m_128451_(key));
            }
        }
        stockBought.clear();
        CompoundTag stock = tag.m_128469_("StockBought");
        for (String key : stock.m_128431_()) {
            stockBought.put(key, stock.m_128451_(key));
        }
        // Missing StockDay loads as -1, so the next stock access clears the loaded counters.
        stockDay = tag.m_128441_("StockDay") ? tag.m_128454_("StockDay") : -1;
    }

    /** Overwrites this payload with a deep copy of {@code other}. */
    public void copyFrom(PlayerCreditsData other) {
        // A round trip through NBT so the two payloads share no mutable state.
        load(other.save());
    }
}
