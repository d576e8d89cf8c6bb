package com.welvatra.credits.api;

import com.welvatra.credits.CreditsMod;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Declares a source of payouts which will pay Cr into the economy.
 * It is a typed reference to where an amount of credits came from.
 *
 * <p>A source must be registered before {@link CreditsApi#pay} accepts its id:
 *
 * <pre>{@code
 *     public static final PayoutSource MISSION_PAYMENT = PayoutSource.register(
 *         new ResourceLocation("example_mod", "mission_payment"),
 *         Component.translatable("payout.example_mod.mission_payment"));
 *
 *     CreditsApi.pay(player, amount, MISSION_PAYMENT.id());
 * }</pre>
 *
 * <p>Registering an id that is already registered returns the existing source.
 *
 * @param id the value supplied when paying and the string written into a
 *           {@link com.welvatra.credits.capability.LedgerEntry}'s source
 * @param displayName its translated name for the source
 */
public record PayoutSource(ResourceLocation id, Component displayName) {

    /** all registered sources */
    private static final Map<ResourceLocation, PayoutSource> SOURCES = new ConcurrentHashMap<>();

    /** admin balance changes */
    public static final PayoutSource ADMIN = register(
            new ResourceLocation(CreditsMod.MOD_ID, "admin"),
            Component.m_237115_("payout." + CreditsMod.MOD_ID + ".admin"));

    /** chip deposits */
    public static final PayoutSource CHIP_DEPOSIT = register(
        new ResourceLocation(CreditsMod.MOD_ID, "chip_deposit"),
        Component.m_237115_("payout." + CreditsMod.MOD_ID + ".chip_deposit"));

    /** sales to a Broker */
    public static final PayoutSource BROKER_SALE = register(
        new ResourceLocation(CreditsMod.MOD_ID, "broker_sale"),
        Component.m_237115_("payout." + CreditsMod.MOD_ID + ".broker_sale"));

    /**
     * The constants above call this during class initialisation, so SOURCES must stay declared
     * before them. Static fields initialise in textual order, and the map would still be null
     * otherwise.
     */
    public static PayoutSource register(ResourceLocation id, Component displayName) {
        PayoutSource source = new PayoutSource(id, displayName);
        // putIfAbsent makes registration atomic and first-wins. A repeat id returns the earlier
        // source with its display name, and the new display name is dropped.
        PayoutSource previous = SOURCES.putIfAbsent(id, source);
        return previous != null ? previous : source;
    }

    public static Optional<PayoutSource> get(ResourceLocation id) {
        // A null id throws, since ConcurrentHashMap takes no null keys.
        return Optional.ofNullable(SOURCES.get(id));
    }

    /** Every registered source. */
    public static Collection<PayoutSource> all() {
        // This is a live read-only view, so sources registered later appear in it.
        return Collections.unmodifiableCollection(SOURCES.values());
    }

}
