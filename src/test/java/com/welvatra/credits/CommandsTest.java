/*
 * Tests /fokcredits through TestServer.run. That method clears the console, runs the line as the
 * test player at the given permission level and returns everything printed, so each assertion sees
 * only that command's replies. Covered: the replies of balance, give, take, set, log, track,
 * restock and broker, refusals and permission limits that leave the balance alone, and tab
 * completion drawn from catalog and track ids.
 */
package com.welvatra.credits;

import com.welvatra.credits.api.CreditsApi;
import com.welvatra.credits.api.ReputationApi;
import com.welvatra.credits.broker.BrokerResult;
import com.welvatra.credits.broker.BrokerService;
import com.welvatra.credits.client.BrokerScreen;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** /fokcredits as typed at the server console. */
class CommandsTest {

    /**
     * Id of the catalog that the restock and broker checks use.
     */
    private static final ResourceLocation DEBUG = new ResourceLocation("fok_credits", "debug");

    @TempDir
    Path world;

    @Test
    void eachSubcommandReplies() {
        TestServer server = new TestServer(world);
        // Level 0 is enough to read one's own balance.
        assertEquals(List.of("Alex: ₭ 0"), server.run(0, "/fokcredits balance"));
        assertEquals(List.of("Gave ₭ 500 to Alex (now ₭ 500)"), server.run(2, "/fokcredits give Alex 500"));
        // Ticks move game time so each ledger row gets its own time: give at t0, take at t40, and
        // set at t100 (40 + 60).
        server.host.tick(40);
        assertEquals(List.of("Alex: ₭ 500"), server.run(2, "/fokcredits balance Alex"));
        assertEquals(List.of("Took ₭ 200 from Alex (now ₭ 300)"), server.run(2, "/fokcredits take Alex 200"));
        server.host.tick(60);
        // Set logs the difference as a normal entry: going from 300 to 7 shows as -₭ 293.
        assertEquals(List.of("Alex now has ₭ 7"), server.run(2, "/fokcredits set Alex 7"));
        // each row carries the game time of its transaction
        assertEquals(List.of("Ledger for Alex — 3 entries, balance ₭ 7",
                        "  t100  -₭ 293  fok_credits:admin  → ₭ 7",
                        "  t40  -₭ 200  fok_credits:admin  → ₭ 300",
                        "  t0  +₭ 500  fok_credits:admin  → ₭ 500"),
                server.run(2, "/fokcredits log Alex"));

        // With no track set, the listing shows "(none)".
        assertEquals(List.of("Reputation for Alex:", "  (none)"), server.run(2, "/fokcredits track Alex"));
        assertEquals(List.of("Alex fok_credits:debug_track set to 4"),
                server.run(2, "/fokcredits track Alex fok_credits:debug_track set 4"));
        assertEquals(List.of("Alex fok_credits:debug_track = 4"),
                server.run(2, "/fokcredits track Alex fok_credits:debug_track"));
        assertEquals(List.of("Reputation for Alex:", "  fok_credits:debug_track = 4"),
                server.run(2, "/fokcredits track Alex"));

        // restock lets a daily offer be bought again the same day
        server.run(2, "/fokcredits give Alex 100");
        assertEquals(BrokerResult.OK, BrokerService.purchase(server.player, DEBUG, "pearl_daily"));
        assertEquals(BrokerResult.SOLD_OUT, BrokerService.purchase(server.player, DEBUG, "pearl_daily"));
        assertEquals(List.of("Broker stock reset for Alex"), server.run(2, "/fokcredits restock Alex"));
        assertEquals(BrokerResult.OK, BrokerService.purchase(server.player, DEBUG, "pearl_daily"));

        // The bare name "debug" still opens the debug catalog's screen on the client.
        server.run(2, "/fokcredits broker debug");
        assertInstanceOf(BrokerScreen.class, Minecraft.m_91087_().f_91080_);
        // An unknown id gets two replies: an action bar message to the player and a console line
        // that lists the loaded catalogs.
        assertEquals(List.of("[Alex | action bar] No such Broker",
                        "No Broker catalog fok_credits:nope — loaded: [fok_credits:debug]"),
                server.run(2, "/fokcredits broker fok_credits:nope"));
    }

    @Test
    void refusedCommandsLeaveTheBalanceAndSuggestionsComeFromTheMod() {
        TestServer server = new TestServer(world);
        server.run(2, "/fokcredits give Alex 500");
        // Taking more than the balance is refused with a message; the zero give, the negative set
        // and the level-0 give below are also refused.
        assertEquals(List.of("Alex has only ₭ 500"), server.run(2, "/fokcredits take Alex 501"));
        server.run(2, "/fokcredits give Alex 0");
        server.run(2, "/fokcredits set Alex -5");
        // below level 2 give and another player's balance do not exist for the source
        server.run(0, "/fokcredits give Alex 5");
        assertFalse(server.run(0, "/fokcredits balance Alex").contains("Alex: ₭ 500"));
        // 500 here confirms that none of the refused commands changed the account.
        assertEquals(500, CreditsApi.getBalance(server.player));

        // Broker ids are completed from the loaded catalogs, and a track shows up in completion
        // once it is registered.
        assertEquals(List.of("fok_credits:debug"), server.host.suggest(server.player, 2, "/fokcredits broker fok_credits:d"));
        ResourceLocation track = new ResourceLocation("fok_test", "suggested_track");
        ReputationApi.registerTrack(track, Component.m_237113_("Suggested"));
        assertTrue(server.host.suggest(server.player, 2, "/fokcredits track Alex fok_test:").contains(track.toString()));
    }
}
