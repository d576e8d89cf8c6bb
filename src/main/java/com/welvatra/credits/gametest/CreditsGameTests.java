/*
 * Game tests for the credits economy. Each test resets a fake player through freshPlayer, moves
 * credits, stock or reputation through the public API, and checks the resulting balance, ledger or
 * data before passing. The cases cover payouts, charges, the balance cap, the ledger size limit, a
 * save/load/copy round trip and the reputation floor. The tests share one registered payout source
 * and one reputation track, both defined as constants below.
 */
package com.welvatra.credits.gametest;

import com.welvatra.credits.api.CreditsApi;
import com.welvatra.credits.api.PayoutSource;
import com.welvatra.credits.api.ReputationApi;
import com.welvatra.credits.capability.CreditsCapabilities;
import com.welvatra.credits.capability.LedgerEntry;
import com.welvatra.credits.capability.PlayerCreditsData;
import com.welvatra.credits.config.CreditsConfig;

import java.util.List;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

/** Persistence and accounting invariants, driven through {@link CreditsApi} on fake players. */
@GameTestHolder("fok_credits")
@PrefixGameTestTemplate(false)
public final class CreditsGameTests {

    /**
     * Structure name used by every test. Because of the prefix annotation on the class, the name
     * is used as is, without the class name in front.
     */
    private static final String TEMPLATE = "empty";
    /**
     * Registered once when the class loads, so that pay accepts it. The
     * payRefusesUnregisteredSource test shows that a source that was never registered pays
     * nothing.
     */
    private static final ResourceLocation TEST_SOURCE = PayoutSource
            .register(new ResourceLocation("fok_credits", "gametest"), Component.m_237113_("Game test"))
            .id();
    /**
     * A reputation track used only here. freshPlayer zeroes it before each test.
     */
    private static final ResourceLocation TEST_TRACK = new ResourceLocation("fok_credits", "gametest_track");

    private CreditsGameTests() {
    }

    /** A fake player with zeroed balance, stock and test reputation, so every assertion starts from zero. */
    private static ServerPlayer freshPlayer(GameTestHelper helper) {
        // The factory can hand back the same fake player for the same level in every test, so the
        // resets below stop one test's balance, stock or reputation from leaking into the next.
        ServerPlayer player = FakePlayerFactory.getMinecraft(helper.m_177100_());
        CreditsApi.setBalance(player, 0);
        CreditsCapabilities.get(player).ifPresent(PlayerCreditsData::resetStock);
        ReputationApi.set(player, TEST_TRACK, 0);
        return player;
    }

    @GameTest(m_177046_ = TEMPLATE)
    public static void payAddsAndLogs(GameTestHelper helper) {
        ServerPlayer player = freshPlayer(helper);

        // Starting from a zero balance, the full 250 is expected to be credited and the call
        // returns that amount.
        long paid = CreditsApi.pay(player, 250, TEST_SOURCE);
        helper.m_246336_(paid == 250, "paid " + paid + ", expected 250");
        helper.m_246336_(CreditsApi.getBalance(player) == 250, "balance " + CreditsApi.getBalance(player));

        // Index 0 is the entry this payout just wrote. Its source is stored as the string form of
        // the id, so the check compares against TEST_SOURCE.toString().
        LedgerEntry top = CreditsApi.getLedger(player).get(0);
        helper.m_246336_(top.amount() == 250 && top.balanceAfter() == 250 && top.source().equals(TEST_SOURCE.toString()),
                "ledger top is " + top);
        helper.m_177412_();
    }

    @GameTest(m_177046_ = TEMPLATE)
    public static void payRefusesUnregisteredSource(GameTestHelper helper) {
        ServerPlayer player = freshPlayer(helper);
        ResourceLocation unregistered = new ResourceLocation("somemod", "not_registered");

        // The amount is valid, so a result of zero here can only come from the source not being
        // registered.
        long paid = CreditsApi.pay(player, 100, unregistered);
        helper.m_246336_(paid == 0 && CreditsApi.getBalance(player) == 0,
                "unregistered source paid " + paid);

        // A registered source with a zero or negative payout is also a no-op.
        helper.m_246336_(CreditsApi.pay(player, 0, TEST_SOURCE) == 0, "zero payout paid something");
        helper.m_246336_(CreditsApi.pay(player, -5, TEST_SOURCE) == 0, "negative payout paid something");
        helper.m_177412_();
    }

    @GameTest(m_177046_ = TEMPLATE)
    public static void chargeRefusesOnInsufficient(GameTestHelper helper) {
        ServerPlayer player = freshPlayer(helper);
        CreditsApi.pay(player, 100, TEST_SOURCE);

        // 101 against a balance of 100 must be refused. The next check confirms that the refusal
        // leaves the balance untouched.
        helper.m_277053_(CreditsApi.charge(player, 101, "fok_credits:broker"),
                "charged more than the balance");
        helper.m_246336_(CreditsApi.getBalance(player) == 100, "refused charge changed the balance");

        // A charge equal to the whole balance is allowed and leaves exactly 0.
        helper.m_246336_(CreditsApi.charge(player, 100, "fok_credits:broker"), "exact charge refused");
        helper.m_246336_(CreditsApi.getBalance(player) == 0,
                "balance after exact charge " + CreditsApi.getBalance(player));
        // A zero charge is expected to be refused even though the player could afford it.
        helper.m_277053_(CreditsApi.charge(player, 0, "fok_credits:broker"), "zero charge accepted");
        helper.m_177412_();
    }

    @GameTest(m_177046_ = TEMPLATE)
    public static void payClampsToMaxBalance(GameTestHelper helper) {
        ServerPlayer player = freshPlayer(helper);
        long max = CreditsConfig.maxBalance();
        // Leaves 10 credits of headroom. A 500 payout should then credit only 10 and return 10,
        // with the balance ending at exactly max.
        CreditsApi.setBalance(player, max - 10);

        long paid = CreditsApi.pay(player, 500, TEST_SOURCE);
        helper.m_246336_(paid == 10, "paid " + paid + " past the cap, expected 10");
        helper.m_246336_(CreditsApi.getBalance(player) == max, "balance " + CreditsApi.getBalance(player) + " != max " + max);

        // A payout that would overflow past the cap still credits exactly the headroom, never more.
        helper.m_246336_(CreditsApi.pay(player, Long.MAX_VALUE, TEST_SOURCE) == 0,
                "overflowing payout paid past the cap");
        helper.m_177412_();
    }

    @GameTest(m_177046_ = TEMPLATE)
    public static void ledgerIsBounded(GameTestHelper helper) {
        ServerPlayer player = freshPlayer(helper);
        // Paying 1 credit limit + 5 times forces the ledger past its limit, so the 5 oldest
        // entries must have been dropped.
        int limit = CreditsConfig.ledgerSize();

        for (int i = 0; i < limit + 5; i++) {
            CreditsApi.pay(player, 1, TEST_SOURCE);
        }
        List<LedgerEntry> ledger = CreditsApi.getLedger(player);
        helper.m_246336_(ledger.size() == limit, "ledger holds " + ledger.size() + ", limit " + limit);
        // Newest first: the top entry carries the current balance.
        helper.m_246336_(ledger.get(0).balanceAfter() == CreditsApi.getBalance(player), "ledger is not newest-first");
        helper.m_177412_();
    }

    @GameTest(m_177046_ = TEMPLATE)
    public static void accountSurvivesSaveAndCopy(GameTestHelper helper) {
        // Round-trips the account through save/load and then a copy, as done across a respawn.
        ServerPlayer player = freshPlayer(helper);
        CreditsApi.pay(player, 1250, TEST_SOURCE);
        ReputationApi.add(player, TEST_TRACK, 3);
        PlayerCreditsData live = CreditsCapabilities.get(player).orElseThrow();
        // The second argument acts as a day index: the checks below expect 2 for day 7 and 0 for
        // day 8.
        live.recordStockBought("test#0", 7, 2);

        PlayerCreditsData reloaded = new PlayerCreditsData();
        reloaded.load(live.save());
        PlayerCreditsData respawned = new PlayerCreditsData();
        respawned.copyFrom(reloaded);

        // Each check reads the copy that went through both save/load and copyFrom, so a loss in
        // either step fails here.
        helper.m_246336_(respawned.getBalance() == 1250, "balance lost: " + respawned.getBalance());
        helper.m_246336_(respawned.getReputation(TEST_TRACK) == 3,
                "reputation lost: " + respawned.getReputation(TEST_TRACK));
        helper.m_246336_(respawned.getLedger().equals(live.getLedger()), "ledger changed across save/copy");
        helper.m_246336_(respawned.getStockBought("test#0", 7) == 2, "same-day stock lost");
        helper.m_246336_(respawned.getStockBought("test#0", 8) == 0, "stock did not roll over on a new day");
        helper.m_177412_();
    }

    @GameTest(m_177046_ = TEMPLATE)
    public static void reputationNeverNegative(GameTestHelper helper) {
        ServerPlayer player = freshPlayer(helper);
        ReputationApi.add(player, TEST_TRACK, 2);
        // Adding -5 to a reputation of 2 is expected to stop at 0 rather than reach -3, and add
        // returns the resulting value.
        helper.m_246336_(ReputationApi.add(player, TEST_TRACK, -5) == 0, "reputation went below zero");
        // The formatted amount is expected to be a symbol, a space, and digits grouped by commas.
        helper.m_246336_(CreditsApi.format(1250).equals("₭ 1,250"), "format is " + CreditsApi.format(1250));
        helper.m_177412_();
    }
}
