package com.welvatra.credits.broker;

import com.welvatra.credits.CreditsMod;

import java.util.Locale;

import net.minecraft.network.chat.Component;

/**
 * The outcome of a Broker action, carried without text; {@link #message()}
 * gives its translated line.
 */
public enum BrokerResult {
    OK,
    NO_CATALOG,
    NO_OFFER,
    NOT_FOR_SALE,
    NOT_BOUGHT,
    DENIED,
    REQUIREMENT,
    SOLD_OUT,
    INSUFFICIENT,
    NOTHING_TO_SELL,
    CHIPS_DISABLED,
    BAD_AMOUNT;

    /** @return this outcome's translatable line */
    public Component message() {
        // The key is broker.fok_credits.result.<lower-case name>, e.g.
        // broker.fok_credits.result.sold_out. Renaming a constant changes its key.
        return Component.m_237115_("broker." + CreditsMod.MOD_ID + ".result."
                + name().toLowerCase(Locale.ROOT));
    }
}
