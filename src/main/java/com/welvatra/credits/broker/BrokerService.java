package com.welvatra.credits.broker;

import com.welvatra.credits.api.CreditsApi;
import com.welvatra.credits.api.PayoutSource;
import com.welvatra.credits.api.ReputationApi;
import com.welvatra.credits.capability.CreditsCapabilities;
import com.welvatra.credits.capability.PlayerCreditsData;
import com.welvatra.credits.config.CreditsConfig;
import com.welvatra.credits.item.CreditChipItem;
import com.welvatra.credits.network.ModNetworking;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.network.NetworkHooks;

/**
 * The broker backend: the purchase pipeline holds the rules in one place — requirement
 * check, stock bookkeeping, the charge and the fill all happen here, server-side.
 */
public final class BrokerService {

    /** One purchase moves at most this many units. */
    public static final int MAX_QUANTITY = 64;

    /**
     * Static entry points only; no instances.
     */
    private BrokerService() {
    }

    /** Opens the broker screen for {@code catalogId}; {@code pos} may be null. */
    public static boolean open(ServerPlayer player, ResourceLocation catalogId, @Nullable BlockPos pos) {
        return open(player, catalogId, pos, Component.m_237115_("broker.fok_credits.title"));
    }

    /** As {@link #open(ServerPlayer, ResourceLocation, BlockPos)}, with a custom screen title. */
    public static boolean open(ServerPlayer player, ResourceLocation catalogId,
                               @Nullable BlockPos pos, Component title) {
        return open(player, catalogId, pos, title, null);
    }

    /** As {@link #open(ServerPlayer, ResourceLocation, BlockPos, Component)}, with a screen to return to. */
    public static boolean open(ServerPlayer player, ResourceLocation catalogId,
                               @Nullable BlockPos pos, Component title,
                               @Nullable ResourceLocation returnTo) {
        // An unknown catalog id shows a status message to the player and opens nothing.
        Optional<BrokerCatalog> catalog = BrokerCatalogLoader.get(catalogId);
        if (catalog.isEmpty()) {
            player.m_5661_(BrokerResult.NO_CATALOG.message(), true);
            return false;
        }
        // The block is looked up once, server-side, when the menu opens. It stays null when no
        // position is given.
        Block block = pos == null ? null : player.m_9236_().m_8055_(pos).m_60734_();
        boolean chips = CreditsConfig.chipsEnabled();
        // The views are computed before the menu exists so the server menu and the client buffer
        // carry the same list.
        List<OfferView> views = views(player, catalog.get());
        // Fresh balance on the client before the menu opens.
        ModNetworking.syncCredits(player);
        // The server menu is built from the same values that are written into the buffer below.
        NetworkHooks.openScreen(player,
                new SimpleMenuProvider((id, inventory, other) ->
                        new BrokerMenu(id, catalogId, pos, block, chips, returnTo, views), title),
                buf -> {
                    // The client reads these fields in this order. Each boolean flags whether the
                    // optional value after it is present, so the order must match the client
                    // reader exactly.
                    buf.m_130085_(catalogId);
                    buf.writeBoolean(pos != null);
                    if (pos != null) {
                        buf.m_130064_(pos);
                    }
                    buf.writeBoolean(chips);
                    buf.writeBoolean(returnTo != null);
                    if (returnTo != null) {
                        buf.m_130085_(returnTo);
                    }
                    OfferView.writeList(buf, views);
                });
        return true;
    }

    /** The player-specific offer list: requirements evaluated, today's stock usage attached. */
    public static List<OfferView> views(ServerPlayer player, BrokerCatalog catalog) {
        // Fetching the bought count below can roll the player's stock day and clear yesterday's
        // counters.
        long day = currentDay(player);
        // A player without the capability gets a blank payload, so every offer shows 0 bought
        // today.
        PlayerCreditsData data = CreditsCapabilities.get(player).orElseGet(PlayerCreditsData::new);
        List<OfferView> views = new ArrayList<>();
        for (BrokerOffer offer : catalog.offers()) {
            // Denied offers are left out of the list entirely, not just marked unbuyable.
            if (offer.denied()) {
                continue;
            }
            views.add(new OfferView(offer.key(), offer.result(), offer.price(), offer.sell(),
                    offer.stock(), data.getStockBought(offer.stockKey(catalog.id()), day),
                    offer.requires(), requirementsMet(player, offer)));
        }
        // The returned list is immutable.
        return List.copyOf(views);
    }

    /** True when every requirement's track sum reaches its minimum (an empty list is met). */
    public static boolean requirementsMet(ServerPlayer player, BrokerOffer offer) {
        for (BrokerOffer.Requirement requirement : offer.requires()) {
            // Example: tracks at 3 and 4 with min 6 give a total of 7, so the requirement is met.
            // Missing tracks count as 0.
            int total = 0;
            for (ResourceLocation track : requirement.tracks()) {
                total += ReputationApi.get(player, track);
            }
            if (total < requirement.min()) {
                return false;
            }
        }
        return true;
    }

    /** Buys one [unit] of {@code offerKey} from the catalog. */
    public static BrokerResult purchase(ServerPlayer player, ResourceLocation catalogId, String offerKey) {
        return purchase(player, catalogId, offerKey, 1);
    }

    /**
     * Buys {@code quantity} units of {@code offerKey}: the bulk price is charged in
     * one withdraw, the stock ledger is incremented once, and the items are filled (stack-limit
     * chunks; unplaceables drop at the feet).
     */
    public static BrokerResult purchase(ServerPlayer player, ResourceLocation catalogId,
                                        String offerKey, int quantity) {
        // Rejected before any lookup, so no charge or ledger change happens for amounts like 0 or
        // 65.
        if (quantity < 1 || quantity > MAX_QUANTITY) {
            return BrokerResult.BAD_AMOUNT;
        }
        Optional<BrokerCatalog> catalog = BrokerCatalogLoader.get(catalogId);
        if (catalog.isEmpty()) {
            return BrokerResult.NO_CATALOG;
        }
        Optional<BrokerOffer> found = catalog.get().offer(offerKey);
        if (found.isEmpty()) {
            return BrokerResult.NO_OFFER;
        }
        BrokerOffer offer = found.get();
        if (offer.denied()) {
            return BrokerResult.DENIED;
        }
        if (!offer.buyable()) {
            return BrokerResult.NOT_FOR_SALE;
        }
        if (!requirementsMet(player, offer)) {
            return BrokerResult.REQUIREMENT;
        }
        PlayerCreditsData data = CreditsCapabilities.get(player).orElse(null);
        if (data == null) {
            // No payload means no stock ledger, so the purchase stops here before any charge.
            return BrokerResult.NO_CATALOG;
        }
        long day = currentDay(player);
        String stockKey = offer.stockKey(catalogId);
        // Example: stock 10, 7 bought today, quantity 4 gives 11 > 10, so the result is SOLD_OUT.
        // The check runs before the charge, so a sold-out offer never takes credits.
        if (!offer.unlimitedStock() && data.getStockBought(stockKey, day) + quantity > offer.stock()) {
            return BrokerResult.SOLD_OUT;
        }
        // The charge comes before stock recording and item delivery, so a failed charge leaves
        // both untouched.
        if (!CreditsApi.charge(player, offer.price() * quantity, CreditsApi.REASON_BROKER)) {
            return BrokerResult.INSUFFICIENT;
        }
        data.recordStockBought(stockKey, day, quantity);
        // Items always arrive after a successful charge. If the inventory is full they drop
        // instead of failing the purchase.
        giveAll(player, offer.result(), quantity);
        return BrokerResult.OK;
    }

    /** Sells one of the offer's item from the player's inventory at the [unit] sell price. */
    public static BrokerResult sell(ServerPlayer player, ResourceLocation catalogId, String offerKey) {
        Optional<BrokerOffer> found = BrokerCatalogLoader.get(catalogId)
                .flatMap(catalog -> catalog.offer(offerKey));
        if (found.isEmpty()) {
            return BrokerResult.NO_OFFER;
        }
        BrokerOffer offer = found.get();
        // An offer with a non-positive sell price is never bought back, even if it is listed.
        if (offer.sell() <= 0) {
            return BrokerResult.NOT_BOUGHT;
        }
        if (offer.denied()) {
            return BrokerResult.DENIED;
        }
        Inventory inventory = player.m_150109_();
        // Only the first qualifying slot loses one item, and it pays out once per call.
        for (int slot = 0; slot < inventory.m_6643_(); slot++) {
            ItemStack stack = inventory.m_8020_(slot);
            if (stack.m_150930_(offer.item()) && !stack.m_41768_()) {
                stack.m_41774_(1);
                inventory.m_6596_();
                CreditsApi.pay(player, offer.sell(), PayoutSource.BROKER_SALE.id());
                return BrokerResult.OK;
            }
        }
        return BrokerResult.NOTHING_TO_SELL;
    }

    /** Debits the balance and hands over a chip item of equal value. */
    public static BrokerResult withdraw(ServerPlayer player, long amount) {
        // Chip issuance is a server-wide config, enforced at the transaction itself.
        if (!CreditsConfig.chipsEnabled()) {
            return BrokerResult.CHIPS_DISABLED;
        }
        if (amount <= 0) {
            return BrokerResult.BAD_AMOUNT;
        }
        // The balance is debited before the chip exists, so a failed charge creates no chip.
        if (!CreditsApi.charge(player, amount, CreditsApi.REASON_CHIP_WITHDRAW)) {
            return BrokerResult.INSUFFICIENT;
        }
        give(player, CreditChipItem.create(amount));
        return BrokerResult.OK;
    }

    /** The overworld's in-game day number (the stock window). */
    public static long currentDay(ServerPlayer player) {
        // Example: a day time of 50000 ticks divided by 24000 ticks per day gives day 2.
        return player.f_8924_.m_129783_().m_46468_() / 24000L;
    }

    /** Fills {@code quantity} of [unit] into the player's inventory, respecting the item's stack limit. */
    private static void giveAll(ServerPlayer player, ItemStack unit, int quantity) {
        // Total item count, not units. Example: a unit of 4 with quantity 20 gives 80, delivered
        // as 64 then 16 when the stack limit is 64.
        int left = unit.m_41613_() * quantity;
        while (left > 0) {
            ItemStack stack = unit.m_255036_(Math.min(left, unit.m_41741_()));
            left -= stack.m_41613_();
            give(player, stack);
        }
    }

    private static void give(ServerPlayer player, ItemStack stack) {
        // Whatever the inventory cannot take is dropped at the player's position.
        if (!player.m_150109_().m_36054_(stack)) {
            player.m_36176_(stack, false);
        }
    }
}
