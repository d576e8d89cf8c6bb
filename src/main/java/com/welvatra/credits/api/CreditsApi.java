package com.welvatra.credits.api;

import com.welvatra.credits.CreditsMod;
import com.welvatra.credits.capability.CreditsCapabilities;
import com.welvatra.credits.capability.LedgerEntry;
import com.welvatra.credits.capability.PlayerCreditsData;
import com.welvatra.credits.config.CreditsConfig;
import com.welvatra.credits.network.ModNetworking;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;

/**
 * The public surface for dependent mods.
 *
 * <p>Any mod in the Federation stack should go through this class to read, pay
 * and charge Cr balances rather than touching the capability directly.
 *
 * <pre>{@code
 * // paying from a registered payout source
 * CreditsApi.pay(player, 500, PayoutSource.ADMIN.id());
 *
 * // charging with a ledger reason
 * if (CreditsApi.charge(player, 30, "example_mod:admission")) {
 *     // the charge went through
 * }
 * }</pre>
 *
 * <p>Implemented as a stateless utility: the state lives on the player
 * entity via the capability, not in this class.
 */
public final class CreditsApi {

    /** Reason applied to Broker charges. */
    public static final String REASON_BROKER = CreditsMod.MOD_ID + ":broker";

    /** Reason applied to chip withdrawals. */
    public static final String REASON_CHIP_WITHDRAW = CreditsMod.MOD_ID + ":chip_withdraw";

    /** Reason applied to admin balance changes. */
    public static final String REASON_ADMIN = CreditsMod.MOD_ID + ":admin";

    /** Symbol prefixed to amounts when displayed: {@code ₭}. */
    public static final String SYMBOL = "₭";

    private CreditsApi() {
        // static utility
    }

    /** @return the player's current balance, or {@code 0} if no capability is attached. */
    public static long getBalance(ServerPlayer player) {
        // A missing capability reads as 0, so callers cannot tell it apart from an empty balance.
        return data(player).map(PlayerCreditsData::getBalance).orElse(0L);
    }

    /** @return the player's ledger entries, or an empty list if no capability is attached. */
    public static List<LedgerEntry> getLedger(ServerPlayer player) {
        return data(player).map(PlayerCreditsData::getLedger).orElse(List.of());
    }

    /**
     * Credit a player. The amount is clamped to the configured maximum balance.
     *
     * <p>The {@code source} must be a registered {@link PayoutSource}; it is
     * recorded in the ledger so the player can see where their credits came from.
     *
     * @param amount credits to add; ignored if zero or negative
     * @param source id of a registered payout source
     * @return the amount actually credited, which may be less than requested if the
     *         player was near the cap, and {@code 0} if {@code amount} was not positive
     *         or the source is not registered
     */
    public static long pay(ServerPlayer player, long amount, ResourceLocation source) {
        if (amount <= 0) {
            return 0;
        }

        // an unregistered payout source is refused and logged rather than thrown
        if (PayoutSource.get(source).isEmpty()) {
            // The caller gets 0, the same as for a non-positive amount. Only the log tells the two
            // cases apart.
            CreditsMod.LOGGER.error("Refused to pay {} credits to {}: payout source {} is not registered",
                    amount, player.m_36316_().getName(), source);
            return 0;
        }

        Optional<PlayerCreditsData> creditsData = data(player);
        if (creditsData.isEmpty()) {
            return 0;
        }

        long old = creditsData.get().getBalance();
        // Example with a cap of 1,000: old 900 plus amount 500 gives target 1,000, so 100 is
        // credited. If old is already above the cap, for instance after the cap was lowered,
        // target is below old and the max below makes credited 0. pay therefore never lowers a
        // balance.
        long target = Math.min(CreditsConfig.maxBalance(), saturatedAdd(old, amount));
        long credited = Math.max(0, target - old);

        if (credited > 0) {
            apply(player, creditsData.get(), old, old + credited, source.toString());
        }

        return credited;
    }

    /**
     * Debit a player if they can afford it.
     *
     * @param reason called out in the ledger; use your mod id
     * @return {@code true} if the full amount was deducted
     */
    public static boolean charge(ServerPlayer player, long amount, String reason) {
        if (amount <= 0) {
            return false;
        }

        Optional<PlayerCreditsData> playerData = data(player);
        // The charge is all or nothing. A short balance refuses the whole amount rather than
        // taking part of it, so charge never drives a balance negative.
        if (playerData.isEmpty() || playerData.get().getBalance() < amount) {
            return false;
        }

        long balance = playerData.get().getBalance();
        apply(player, playerData.get(), balance,balance - amount, reason);
        return true;
    }

    /** Overwrite the balance, clamped between zero and the configured maximum. */
    public static void setBalance(ServerPlayer player, long balance) {
        data(player).ifPresent(creditsData -> {
            long old = creditsData.getBalance();
            // Negative input stores 0 and input above the cap stores the cap. Unlike pay, this can
            // lower a balance that sits above the cap.
            long newBalance = Math.max(0, Math.min(CreditsConfig.maxBalance(), balance));
            if (newBalance != old) {
                // Both branches record the same string, "fok_credits:admin": the admin source id
                // and REASON_ADMIN are built from the same parts.
                apply(player, creditsData, old, newBalance, newBalance > old ? PayoutSource.ADMIN.id().toString() : REASON_ADMIN);
            }
        });
    }

    /** @return a human-readable amount, e.g. {@code ₭ 1,250}. */
    public static String format(long amount) {
        // Locale.ROOT gives the same comma grouping on every machine, e.g. 1250 becomes "₭ 1,250".
        // A negative amount shows as "₭ -30".
        return SYMBOL + " " + NumberFormat.getIntegerInstance(Locale.ROOT).format(amount);
    }

    private static void apply(ServerPlayer player, PlayerCreditsData creditsData,
                              long old, long updated, String reason) {
        // The order is balance, then ledger entry, then client sync, then event. Listeners
        // therefore already see the stored balance and the written ledger entry.
        creditsData.setBalanceRaw(updated);

        creditsData.addLedgerEntry(
                new LedgerEntry(player.m_284548_().m_46467_(), updated - old, reason, updated));

        ModNetworking.syncCredits(player);
        MinecraftForge.EVENT_BUS.post(new CreditsChangedEvent(player, old, updated, reason));
    }

    /** Adds {@code b} to {@code a}, pinning at {@link Long#MAX_VALUE} rather than wrapping. */
    private static long saturatedAdd(long a, long b) {
        // Example: (Long.MAX_VALUE - 5) + 10 wraps to a negative number, and the check below turns
        // it into Long.MAX_VALUE.
        long result = a + b;
        // overflow happens exactly when both operands share a sign the result does not
        return ((a ^ result) & (b ^ result)) < 0 ? Long.MAX_VALUE : result;
    }

    private static Optional<PlayerCreditsData> data(ServerPlayer player) {
        return CreditsCapabilities.get(player);
    }

}
