/*
 * Holds a static client-side copy of the player's balance, reputation per track and ledger.
 * update() swaps in all three together, and clear() resets them to zero and empty collections.
 */
package com.welvatra.credits.client;

import com.welvatra.credits.capability.LedgerEntry;

import java.util.List;
import java.util.Map;

/** The locally mirrored player state, replaced wholesale on each update. */
public final class ClientCreditsState {

    private static long balance;
    private static Map<String, Integer> reputation = Map.of();
    private static List<LedgerEntry> ledger = List.of();

    private ClientCreditsState() {}

    public static void update(long newBalance, Map<String, Integer> newReputation, List<LedgerEntry> newLedger) {
        balance = newBalance;
        // Map.copyOf and List.copyOf take immutable copies, so later changes to the caller's
        // collections do not show here. Both throw on null entries.
        reputation = Map.copyOf(newReputation);
        ledger = List.copyOf(newLedger);
    }

    public static long balance() {
        return balance;
    }

    public static int reputation(String track) {
        // A track with no entry reads as 0.
        return reputation.getOrDefault(track, 0);
    }

    public static List<LedgerEntry> ledger() {
        return ledger;
    }

    public static void clear() {
        balance = 0;
        reputation = Map.of();
        ledger = List.of();
    }
}
