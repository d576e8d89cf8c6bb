package com.welvatra.credits.broker;

import com.welvatra.credits.CreditsMod;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * One line in a Broker's catalog: one item stack, bought for one price and
 * optionally bought back.
 *
 * @param key        the id, unique within the catalog
 * @param item       the item traded
 * @param count      how many are given for the price
 * @param price      the cost, in Cr; {@code 0} means not for sale
 * @param requires   reputation gates, every entry of which must be met
 * @param stock      how many can be bought before the item sells out, {@code 0} is unlimited
 * @param sell       credits given when one is sold back, {@code 0} means not bought back
 * @param stockGroup offers sharing this share one stock counter; defaults to the key,
 *                   meaning the offer stocks alone
 */
public record BrokerOffer(String key, Item item, int count, long price,
                          List<BrokerOffer.Requirement> requires, int stock, long sell, String stockGroup) {

    /** Items tagged here are denied by Brokers, whatever any pack names. */
    public static final TagKey<Item> DENIED =
            TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(CreditsMod.MOD_ID, "broker_denied"));

    /** @return a fresh stack of this offer's product */
    public ItemStack result() {
        // A new stack on each call, so changes made by a caller never reach the offer or other
        // callers.
        return new ItemStack(item, count);
    }

    /** @return whether this item is in the denied tag */
    public boolean denied() {
        // Read against the current tag on each call, so tag changes apply without reloading the
        // catalogs.
        return new ItemStack(item).m_204117_(DENIED);
    }

    /** @return whether this offer may be spent on */
    public boolean buyable() {
        return price > 0;
    }

    /** @return whether there is no stock that can sell out */
    public boolean unlimitedStock() {
        // The loader only produces stock values of 0 or more, so in practice this means exactly 0.
        return stock <= 0;
    }

    /** @return the stock counter key: the catalog id and the stock group */
    public String stockKey(ResourceLocation catalog) {
        // Example: catalog "example:shop" with group "three_mil_family" gives
        // "example:shop#three_mil_family". The same group name in two catalogs therefore counts
        // stock separately.
        return catalog + "#" + stockGroup;
    }

    /**
     * One reputation gate: a minimum over one or more {@link #tracks}.
     */
    public record Requirement(List<ResourceLocation> tracks, int min) {

        /** @throws IllegalArgumentException on no tracks */
        public Requirement {
            // Copied before the check so that later edits to the caller's list cannot empty or
            // change the requirement.
            tracks = List.copyOf(tracks);
            if (tracks.isEmpty()) {
                throw new IllegalArgumentException("requirement names no track");
            }
        }

        public Requirement(ResourceLocation track, int min) {
            this(List.of(track), min);
        }
    }

}
