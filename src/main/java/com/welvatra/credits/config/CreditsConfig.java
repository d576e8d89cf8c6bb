/*
 * Declares three common settings on one ForgeConfigSpec: whether Credit Chips exist, the balance
 * ceiling and how many ledger entries each player keeps. The spec is built once from a shared
 * builder. The static accessors read the live value after the spec has loaded and fall back to the
 * declared default before that, so early callers still get a usable number.
 */
package com.welvatra.credits.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Common config for fok_credits.
 */
public final class CreditsConfig {

    /**
     * Every define below must run against this builder before SPEC is built, so static field order
     * matters.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.BooleanValue CHIPS_ENABLED = BUILDER
            .comment("[credits] Credit Chips: the Broker's Withdraw button mints a chip holding"
                    + " credits that any player can deposit. Off for servers that want no"
                    + " player-to-player trading.")
            .define("chipsEnabled", true);

    public static final ForgeConfigSpec.LongValue MAX_BALANCE = BUILDER
            .comment("[credits] Highest balance a player can hold; payouts above it are clamped")
            .defineInRange("maxBalance", 1_000_000L, 1L, Long.MAX_VALUE);

    public static final ForgeConfigSpec.IntValue LEDGER_SIZE = BUILDER
            .comment("[credits] Transactions kept per player in the ledger"
                    + " (Broker Ledger tab, /fokcredits log)")
            .defineInRange("ledgerSize", 50, 1, 500);

    /**
     * Built after all three defines, so the spec covers them; a value defined after this line
     * would not be part of it.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    private CreditsConfig() {}

    /** {@link #LEDGER_SIZE}, safe before the config has loaded. */
    public static int ledgerSize() {
        return SPEC.isLoaded() ? LEDGER_SIZE.get() : LEDGER_SIZE.getDefault();
    }

    /** {@link #MAX_BALANCE}, safe before the config has loaded. */
    public static long maxBalance() {
        return SPEC.isLoaded() ? MAX_BALANCE.get() : MAX_BALANCE.getDefault();
    }

    /** {@link #CHIPS_ENABLED}, safe before the config has loaded. */
    public static boolean chipsEnabled() {
        return SPEC.isLoaded() ? CHIPS_ENABLED.get() : CHIPS_ENABLED.getDefault();
    }
}
