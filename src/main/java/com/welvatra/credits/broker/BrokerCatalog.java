package com.welvatra.credits.broker;

import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/**
 * One Broker, as loaded from its catalog file.
 *
 * @param id     where the catalog came from
 * @param offers in file order
 */
public record BrokerCatalog(ResourceLocation id, List<BrokerOffer> offers) {

    /** @return the offer with this key, if the catalog has one */
    public Optional<BrokerOffer> offer(String key) {
        // A linear scan. The loader keeps keys unique per catalog, so the first match is the only
        // one.
        return offers.stream().filter(offer -> offer.key().equals(key)).findFirst();
    }

}
