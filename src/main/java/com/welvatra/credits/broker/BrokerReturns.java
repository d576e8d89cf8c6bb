package com.welvatra.credits.broker;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/**
 * Where a Broker's back button leads.
 *
 * <p>Other mods register an opener under an id; the menu carries that id as its
 * return target, and Credits itself never needs to know where it leads.
 */
public final class BrokerReturns {

    private static final Map<ResourceLocation, BiConsumer<ServerPlayer, BlockPos>> OPENERS =
            new ConcurrentHashMap<>();

    private BrokerReturns() {
    }

    /** Register the opener for returns to {@code id}, replacing any earlier one. */
    public static void register(ResourceLocation id, BiConsumer<ServerPlayer, BlockPos> opener) {
        // The last registration wins here, unlike PayoutSource and ReputationApi, where the first
        // one does.
        OPENERS.put(id, opener);
    }

    /** @return the opener for {@code id}, if one is registered. */
    public static Optional<BiConsumer<ServerPlayer, BlockPos>> get(@Nullable ResourceLocation id) {
        // The null check is needed because ConcurrentHashMap.get throws on a null key.
        return id == null ? Optional.empty() : Optional.ofNullable(OPENERS.get(id));
    }

    /** Run the opener for {@code id}, if one is registered. @return whether one ran */
    public static boolean open(@Nullable ResourceLocation id, ServerPlayer player, @Nullable BlockPos pos) {
        Optional<BiConsumer<ServerPlayer, BlockPos>> opener = get(id);
        // pos may be null, as it is for menus without a block anchor, and is passed to the opener
        // unchanged.
        opener.ifPresent(each -> each.accept(player, pos));
        return opener.isPresent();
    }

}
