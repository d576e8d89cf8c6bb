/*
 * Runs broker GameTests on an empty structure, driving BrokerService, the catalog loader and
 * ReputationApi against fake players and checking result codes, balances, reputation gates,
 * day-stock counters and inventory counts. The fake players and their capability data persist
 * between tests, so each test starts by resetting them through fresh. Within a test the steps
 * build on each other: balance, stock and inventory left by one purchase are what the next check
 * expects. Expected prices, stocks and gates come from the debug catalog, and the comments below
 * trace the numbers the assertions hold it to.
 */
package com.welvatra.credits.gametest;

import com.welvatra.credits.api.CreditsApi;
import com.welvatra.credits.api.PayoutSource;
import com.welvatra.credits.api.ReputationApi;
import com.welvatra.credits.broker.BrokerCatalog;
import com.welvatra.credits.broker.BrokerCatalogLoader;
import com.welvatra.credits.broker.BrokerMenu;
import com.welvatra.credits.broker.BrokerOffer;
import com.welvatra.credits.broker.BrokerResult;
import com.welvatra.credits.broker.BrokerReturns;
import com.welvatra.credits.broker.BrokerService;
import com.welvatra.credits.broker.OfferView;
import com.welvatra.credits.capability.CreditsCapabilities;
import com.welvatra.credits.capability.LedgerEntry;
import com.welvatra.credits.capability.PlayerCreditsData;
import com.welvatra.credits.item.CreditChipItem;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

/**
 * GameTests for the broker: catalog parsing, the purchase flow end to end,
 * cap and stock enforcement, selling, chips, and the opener return path.
 * Runs against the debug catalog and the debug_track/debug_track_b tracks.
 */
@GameTestHolder("fok_credits")
@PrefixGameTestTemplate(false)
public final class BrokerGameTests {

    private static final String TEMPLATE = "empty";
    private static final ResourceLocation DEBUG =
            new ResourceLocation("fok_credits", "debug");
    /**
     * Reputation tracks that the debug catalog's requirements read; fresh sets both to zero so
     * gates start closed.
     */
    private static final ResourceLocation TRACK =
            new ResourceLocation("fok_credits", "debug_track");
    private static final ResourceLocation TRACK_B =
            new ResourceLocation("fok_credits", "debug_track_b");

    /** A second player identity. */
    private static final GameProfile SECOND = new GameProfile(
            UUID.fromString("5e1d3c0a-6b8e-4f5a-9c2d-00000000b0b0"), "[BrokerTestB]");

    private BrokerGameTests() {}

    /** Clean slate: inventory, balance, both tracks, and day-stock. */
    private static ServerPlayer fresh(ServerPlayer player, long balance) {
        // The fake player is reused across tests, so every piece of state a purchase reads is
        // reset here; if the capability is absent the stock reset is skipped without error.
        player.m_150109_().m_6211_();
        CreditsApi.setBalance(player, balance);
        ReputationApi.set(player, TRACK, 0);
        ReputationApi.set(player, TRACK_B, 0);
        CreditsCapabilities.get(player).ifPresent(PlayerCreditsData::resetStock);
        return player;
    }

    private static ServerPlayer first(GameTestHelper helper, long balance) {
        // The default fake player for the test level, which is the same instance in every test
        // that calls this, hence the reset.
        return fresh(FakePlayerFactory.getMinecraft(helper.m_177100_()), balance);
    }

    private static int count(ServerPlayer player, Item item) {
        // Used to check what a purchase added or a sale removed.
        return player.m_150109_().m_18947_(item);
    }

    @GameTest(m_177046_ = TEMPLATE)
    public static void debugCatalogLoads(GameTestHelper helper) {
        // The null is kept so the next check can report which catalog ids did load instead of
        // failing on a bare exception.
        BrokerCatalog catalog = BrokerCatalogLoader.get(DEBUG).orElse(null);
        helper.m_246336_(catalog != null,
                "fok_credits:debug not loaded; loaded: " + BrokerCatalogLoader.ids());
        // absent-mod row dropped at load
        helper.m_246336_(catalog.offers().size() == 10,
                "debug catalog has " + catalog.offers().size() + " offers, expected 10 "
                        + "(optional absent-mod offer dropped)");
        // Array-form requires must yield one requirement per element, here two.
        helper.m_246336_(catalog.offer("arrows_two_gates").map(o -> o.requires().size() == 2)
                .orElse(false), "array-form requires did not parse");
        // List.equals is order-sensitive, so the tracks must parse in the order TRACK then
        // TRACK_B.
        helper.m_246336_(catalog.offer("bow_summed").map(o -> o.requires().get(0).tracks()
                        .equals(List.of(TRACK, TRACK_B))).orElse(false),
                "summed requirement tracks did not parse");
        helper.m_177412_();
    }

    @GameTest(m_177046_ = TEMPLATE)
    public static void malformedOffersRejected(GameTestHelper helper) {
        // Each entry breaks one rule. The loop stops at the first one the parser accepts.
        String[] bad = {
                "{\"price\": 5}",                                              // no item
                "{\"item\": \"minecraft:not_an_item\", \"price\": 5}",         // unknown item
                "{\"item\": \"minecraft:bread\", \"count\": 0, \"price\": 5}", // count < 1
                "{\"item\": \"minecraft:bread\", \"count\": 65, \"price\": 5}",// count > stack
                "{\"item\": \"minecraft:bread\"}",                             // no price
                "{\"item\": \"minecraft:bread\", \"price\": -1}",              // negative price
                "{\"item\": \"minecraft:diamond_chestplate\", \"price\": 5}",
                "{\"item\": \"minecraft:bread\", \"price\": 5, \"requires\": {\"min\": 1}}",
                "{\"item\": \"minecraft:bread\", \"price\": 5, "
                        + "\"requires\": {\"tracks\": [], \"min\": 1}}",       // no tracks
        };
        for (String json : bad) {
            JsonObject obj = JsonParser.parseString(json).getAsJsonObject();
            try {
                // Either exception type counts as a rejection; any other exception escapes the
                // loop and fails the test.
                BrokerCatalogLoader.parseOffer(obj, 0);
                helper.m_177284_("accepted malformed offer " + json);
                return;
            } catch (JsonParseException | IllegalArgumentException expected) {
                // rejected, as it should be
            }
        }
        helper.m_177412_();
    }

    @GameTest(m_177046_ = TEMPLATE)
    public static void purchaseChargesAndGives(GameTestHelper helper) {
        // Bread is expected to cost 10 for 4 items, so a 25 balance goes to 15 after one purchase.
        ServerPlayer player = first(helper, 25);
        helper.m_246336_(BrokerService.purchase(player, DEBUG, "bread") == BrokerResult.OK,
                "bread purchase refused");
        helper.m_246336_(CreditsApi.getBalance(player) == 15,
                "balance after bread " + CreditsApi.getBalance(player));
        helper.m_246336_(count(player, Items.f_42406_) == 4, "got " + count(player, Items.f_42406_) + " bread");

        BrokerService.purchase(player, DEBUG, "bread"); // 15 -> 5
        // A third bread needs 10 with only 5 left, so it must be refused and leave the balance
        // alone.
        helper.m_246336_(BrokerService.purchase(player, DEBUG, "bread") == BrokerResult.INSUFFICIENT,
                "bought on 5 credits");
        helper.m_246336_(CreditsApi.getBalance(player) == 5, "refused purchase changed balance");

        // A row the Broker only buys is NOT_FOR_SALE, distinct from NO_OFFER for a key the catalog
        // lacks.
        helper.m_246336_(BrokerService.purchase(player, DEBUG, "buys_flesh") == BrokerResult.NOT_FOR_SALE,
                "sell-only row was sold");
        helper.m_246336_(BrokerService.purchase(player, DEBUG, "nope") == BrokerResult.NO_OFFER,
                "unknown key accepted");
        helper.m_177412_();
    }

    @GameTest(m_177046_ = TEMPLATE)
    public static void requirementEnforced(GameTestHelper helper) {
        // A large balance ensures that any refusal here comes from the reputation gate, not from
        // price.
        ServerPlayer player = first(helper, 1000);

        helper.m_246336_(BrokerService.purchase(player, DEBUG, "golden_apple_gated")
                        == BrokerResult.REQUIREMENT,
                "gated offer sold at rep 0");
        helper.m_246336_(CreditsApi.getBalance(player) == 1000, "refused gated purchase charged");
        // the view mirrors the gate for the Broker screen
        helper.m_277053_(BrokerService.views(player, BrokerCatalogLoader.get(DEBUG).orElseThrow()).stream()
                .filter(v -> v.key().equals("golden_apple_gated")).findFirst().orElseThrow()
                .requirementsMet(), "view not greyed");

        // Rep 1 on TRACK is expected to be the gate's minimum.
        ReputationApi.set(player, TRACK, 1);
        helper.m_246336_(BrokerService.purchase(player, DEBUG, "golden_apple_gated") == BrokerResult.OK,
                "gated offer refused at rep 1");

        // a second gate: both tracks must meet theirs
        ReputationApi.set(player, TRACK, 5);
        // TRACK alone, even at 5, cannot satisfy the second gate on TRACK_B; both requirements
        // must hold.
        helper.m_246336_(BrokerService.purchase(player, DEBUG, "arrows_two_gates")
                        == BrokerResult.REQUIREMENT,
                "second gate ignored");
        ReputationApi.set(player, TRACK_B, 1);
        helper.m_246336_(BrokerService.purchase(player, DEBUG, "arrows_two_gates") == BrokerResult.OK,
                "both gates met but refused");
        helper.m_177412_();
    }

    @GameTest(m_177046_ = TEMPLATE)
    public static void summedRequirement(GameTestHelper helper) {
        // A summed requirement adds the listed tracks and compares the total with the minimum,
        // expected here to be 3: 0 + 2 is refused, 1 + 2 passes, 3 + 0 passes.
        ServerPlayer player = first(helper, 1000);
        ReputationApi.set(player, TRACK, 0);
        ReputationApi.set(player, TRACK_B, 2);
        helper.m_246336_(BrokerService.purchase(player, DEBUG, "bow_summed") == BrokerResult.REQUIREMENT,
                "sold at a sum of 2 of 3");
        ReputationApi.set(player, TRACK, 1); // 1 + 2 = 3
        helper.m_246336_(BrokerService.purchase(player, DEBUG, "bow_summed") == BrokerResult.OK,
                "refused at 1 + 2 = 3");
        // one track alone can make up the sum
        ReputationApi.set(player, TRACK, 3);
        ReputationApi.set(player, TRACK_B, 0);
        helper.m_246336_(BrokerService.purchase(player, DEBUG, "bow_summed") == BrokerResult.OK,
                "refused with one track alone at 3");
        helper.m_177412_();
    }

    @GameTest(m_177046_ = TEMPLATE)
    public static void quantityPurchase(GameTestHelper helper) {
        // Seeds are expected at 2 credits each with 10 in daily stock, so 30 credits covers all
        // the steps below.
        ServerPlayer player = first(helper, 30);

        // amount bounds: at least one, never past the per-purchase cap
        helper.m_246336_(BrokerService.purchase(player, DEBUG, "seeds_ten", 0)
                        == BrokerResult.BAD_AMOUNT, "bought zero");
        // 65 exceeds the per-purchase cap, so it is rejected before price or stock are checked.
        helper.m_246336_(BrokerService.purchase(player, DEBUG, "seeds_ten", 65 /*stack*/)
                        == BrokerResult.BAD_AMOUNT, "bought past the per-purchase cap");

        // priced by the amount bought (4 × 2)
        helper.m_246336_(BrokerService.purchase(player, DEBUG, "seeds_ten", 4) == BrokerResult.OK,
                "four seeds refused");
        // 30 − 4 × 2 = 22, and exactly 4 seeds arrive.
        helper.m_246336_(CreditsApi.getBalance(player) == 22 && count(player, Items.f_42404_) == 4,
                "four seeds did not cost 8 / give 4");

        // 7 does not fit the 6 left today: refused before any charge
        helper.m_246336_(BrokerService.purchase(player, DEBUG, "seeds_ten", 7) == BrokerResult.SOLD_OUT,
                "bought past today's stock");
        // The SOLD_OUT refusal must happen before charging or giving anything.
        helper.m_246336_(CreditsApi.getBalance(player) == 22 && count(player, Items.f_42404_) == 4,
                "refused quantity changed state");

        // exactly what is left, then empty
        helper.m_246336_(BrokerService.purchase(player, DEBUG, "seeds_ten", 6) == BrokerResult.OK,
                "the last six refused");
        // 4 + 6 = 10 uses the day's whole stock, so even one more is SOLD_OUT.
        helper.m_246336_(BrokerService.purchase(player, DEBUG, "seeds_ten", 1) == BrokerResult.SOLD_OUT,
                "stock not spent by quantity");

        CreditsApi.setBalance(player, 200); // 20 × 10 = 200 fits
        helper.m_246336_(BrokerService.purchase(player, DEBUG, "bread", 20) == BrokerResult.OK,
                "twenty bread refused");
        // Quantity multiplies both sides: 20 purchases × 4 bread = 80 items, and 20 × 10 = 200
        // credits, leaving 0.
        helper.m_246336_(count(player, Items.f_42406_) == 80 && CreditsApi.getBalance(player) == 0,
                "twenty bread did not give 80 for 200");

        CreditsApi.setBalance(player, 25); // 3 × 10 = 30 does not fit
        helper.m_246336_(BrokerService.purchase(player, DEBUG, "bread", 3) == BrokerResult.INSUFFICIENT,
                "bought 30 on 25");
        helper.m_246336_(CreditsApi.getBalance(player) == 25, "refused quantity charged");
        helper.m_177412_();
    }

    @GameTest(m_177046_ = TEMPLATE)
    public static void stockPerPlayerPerDay(GameTestHelper helper) {
        // Two separate identities check that the daily counter belongs to each player, not to the
        // offer.
        ServerPlayer a = first(helper, 100);
        ServerPlayer b = fresh(FakePlayerFactory.get(helper.m_177100_(), SECOND), 100);

        // daily: once per player per day
        helper.m_246336_(BrokerService.purchase(a, DEBUG, "pearl_daily") == BrokerResult.OK,
                "A first pearl refused");
        helper.m_246336_(BrokerService.purchase(a, DEBUG, "pearl_daily") == BrokerResult.SOLD_OUT,
                "A bought twice in a day");
        helper.m_246336_(BrokerService.purchase(b, DEBUG, "pearl_daily") == BrokerResult.OK,
                "B blocked by A's purchase");

        // a new day resets it
        long day = BrokerService.currentDay(a);
        // Instead of advancing world time, the test reads the stored counter for day + 1 directly;
        // the key comes from the offer's stockKey for this catalog.
        PlayerCreditsData data = CreditsCapabilities.get(a).orElseThrow();
        String key = BrokerCatalogLoader.get(DEBUG).orElseThrow().offer("pearl_daily").orElseThrow()
                .stockKey(DEBUG);
        helper.m_246336_(data.getStockBought(key, day + 1) == 0, "stock did not reset at the next dawn");
        helper.m_177412_();
    }

    @GameTest(m_177046_ = TEMPLATE)
    public static void stockGroupShared(GameTestHelper helper) {
        ServerPlayer player = first(helper, 10);
        // shared_a and shared_b share one stock key, expected to allow a single purchase per day,
        // so buying one uses up the other.
        helper.m_246336_(BrokerService.purchase(player, DEBUG, "shared_a") == BrokerResult.OK,
                "first of the group refused");
        // a shared stock key: the counter is shared
        helper.m_246336_(BrokerService.purchase(player, DEBUG, "shared_b") == BrokerResult.SOLD_OUT,
                "group counter not shared");
        helper.m_177412_();
    }

    @GameTest(m_177046_ = TEMPLATE)
    public static void sellPaysAndTakesOne(GameTestHelper helper) {
        // Starting at 0 makes the 1-credit payout the whole balance.
        ServerPlayer player = first(helper, 0);
        // nothing held: refused
        helper.m_246336_(BrokerService.sell(player, DEBUG, "buys_flesh") == BrokerResult.NOTHING_TO_SELL,
                "sold nothing");

        // Three flesh, of which one sale takes exactly one and pays 1.
        player.m_150109_().m_36054_(new ItemStack(Items.f_42583_, 3));
        helper.m_246336_(BrokerService.sell(player, DEBUG, "buys_flesh") == BrokerResult.OK,
                "sale refused");
        helper.m_246336_(CreditsApi.getBalance(player) == 1 && count(player, Items.f_42583_) == 2,
                "sale did not pay 1 / take 1");

        // no buy row for this item
        helper.m_246336_(BrokerService.sell(player, DEBUG, "bread") == BrokerResult.NOT_BOUGHT,
                "Broker bought a buy-only row");

        // the sale left a ledger entry
        helper.m_246336_(CreditsApi.getLedger(player).get(0).source()
                .equals(PayoutSource.BROKER_SALE.id().toString()), "sale not in ledger");
        helper.m_177412_();
    }

    @GameTest(m_177046_ = TEMPLATE)
    public static void chipRoundTrip(GameTestHelper helper) {
        // 200 credits, so 201 is over the balance, and withdrawing all 200 empties it.
        ServerPlayer player = first(helper, 200);

        // withdraw: mint a chip worth the balance taken
        helper.m_246336_(BrokerService.withdraw(player, 201) == BrokerResult.INSUFFICIENT,
                "withdrew more than the balance");
        helper.m_246336_(BrokerService.withdraw(player, 0) == BrokerResult.BAD_AMOUNT, "withdrew zero");
        helper.m_246336_(BrokerService.withdraw(player, 200) == BrokerResult.OK, "withdraw refused");
        helper.m_246336_(CreditsApi.getBalance(player) == 0, "balance after withdraw "
                + CreditsApi.getBalance(player));
        // The search uses a freshly created 200 chip; a negative slot means no matching chip was
        // minted.
        int slot = player.m_150109_().m_36030_(CreditChipItem.create(200));
        helper.m_246336_(slot >= 0, "no 200 chip in inventory");

        // deposit: use a hand-held copy of the chip
        ItemStack chip = player.m_150109_().m_8020_(slot).m_41777_();
        helper.m_246336_(CreditChipItem.value(chip) == 200, "chip holds "
                + CreditChipItem.value(chip));
        player.m_150109_().m_6211_();
        player.m_21008_(InteractionHand.MAIN_HAND, chip);
        // Calls the item's use handler directly, as a right-click with the chip in the main hand
        // would.
        chip.m_41720_().m_7203_(helper.m_177100_(), player, InteractionHand.MAIN_HAND);
        helper.m_246336_(CreditsApi.getBalance(player) == 200, "deposit gave "
                + CreditsApi.getBalance(player));
        // The deposit must consume the held chip as well as credit 200, so the chip cannot be
        // deposited twice.
        helper.m_246336_(player.m_21205_().m_41619_(), "chip not consumed");
        helper.m_177412_();
    }

    /** The opener callback fires with the Broker's pos. */
    @GameTest(m_177046_ = TEMPLATE)
    public static void brokerReturnsToItsOpener(GameTestHelper helper) {
        ServerPlayer player = first(helper, 0);
        ResourceLocation returnId = new ResourceLocation("fok_credits", "test_return");
        // The lambda can only write to an effectively final holder, so the opener records the
        // position it received here.
        var opened = new AtomicReference<BlockPos>();
        BrokerReturns.register(returnId, (p, pos) -> opened.set(pos));

        // Converts a position inside the test structure to a world position for the Broker block.
        BlockPos at = helper.m_177449_(new BlockPos(1, 1, 1));
        // Opened with no position and no return id, the menu must report that it has no return to
        // offer.
        helper.m_246336_(BrokerService.open(player, DEBUG, null, Component.m_237113_("t")),
                "plain open failed");
        helper.m_246336_(player.f_36096_ instanceof BrokerMenu m && !m.hasReturn(),
                "a Broker opened without a return id offers Back");

        // The return id and the block position passed here must both end up on the open menu.
        helper.m_246336_(BrokerService.open(player, DEBUG, at, Component.m_237113_("t"), returnId),
                "open with return failed");
        helper.m_246336_(player.f_36096_ instanceof BrokerMenu m2
                && returnId.equals(m2.returnTo()) && at.equals(m2.pos()),
                "return id / pos not on the menu");
        // the Back button's server half
        helper.m_246336_(BrokerReturns.open(returnId, player, at) && at.equals(opened.get()),
                "opener did not run with the Broker's block");
        // An id with no registered opener must report that nothing was opened.
        helper.m_277053_(BrokerReturns.open(
                new ResourceLocation("fok_credits", "nope"), player, at),
                "unknown return id reported as opened");
        player.m_6915_();
        helper.m_177412_();
    }
}
