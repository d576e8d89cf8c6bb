/*
 * Tests the per-player credits account on a freshly started server. It checks that the balance,
 * ledger and reputation survive logout, login and respawn and reach the client's cached copy. It
 * checks that each accepted balance change posts a CreditsChangedEvent on the Forge bus while a
 * refused one posts nothing, that a second registration under the same id keeps the first, and
 * that the server config caps balances and can turn chips off. Each test builds its own TestServer
 * from the temporary world, so a config file written before construction is read at start.
 */
package com.welvatra.credits;

import com.welvatra.credits.api.CreditsApi;
import com.welvatra.credits.api.CreditsChangedEvent;
import com.welvatra.credits.api.PayoutSource;
import com.welvatra.credits.api.ReputationApi;
import com.welvatra.credits.broker.BrokerResult;
import com.welvatra.credits.broker.BrokerService;
import com.welvatra.credits.capability.CreditsCapabilities;
import com.welvatra.credits.client.ClientCreditsState;
import com.welvatra.credits.config.CreditsConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.FakePlayerFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The per-player account, its events and the server config that bounds it. */
class AccountTest {

    /**
     * Reputation track id that is set once and then read back after the relog and after the
     * respawn.
     */
    private static final ResourceLocation TRACK = new ResourceLocation("fok_credits", "account_test");

    /**
     * JUnit gives each test a fresh directory, used as the world folder, so saved player data and
     * config files from one test never reach another.
     */
    @TempDir
    Path world;

    @Test
    void accountFollowsThePlayerAcrossRelogAndRespawn() {
        TestServer server = new TestServer(world);
        assertTrue(CreditsCapabilities.get(server.player).isPresent());
        // This single pay is the only ledger entry, which is why exactly one entry is expected
        // after the respawn.
        CreditsApi.pay(server.player, 500, PayoutSource.ADMIN.id());
        ReputationApi.set(server.player, TRACK, 3);

        server.host.logout(server.player);
        // logging out drops the client's copy; logging in sends the saved account back
        assertEquals(0, ClientCreditsState.balance());
        // Logging back in under the same name loads the saved account, and the login sync refills
        // the client state; the client keys reputation by the track's "namespace:path" string.
        ServerPlayer back = server.host.login("Alex");
        assertEquals(500, CreditsApi.getBalance(back));
        assertEquals(3, ReputationApi.get(back, TRACK));
        assertEquals(500, ClientCreditsState.balance());
        assertEquals(3, ClientCreditsState.reputation(TRACK.toString()));

        // Respawn makes a new entity, and the clone handler copies the old account into it, so the
        // balance, the one ledger entry and the track level all carry over.
        ServerPlayer respawned = server.host.respawn(back);
        assertEquals(500, CreditsApi.getBalance(respawned));
        assertEquals(1, CreditsApi.getLedger(respawned).size());
        assertEquals(3, ReputationApi.get(respawned, TRACK));
        // A fake player is still a Player, so the attach handler gives it an account as well.
        assertTrue(CreditsCapabilities.get(FakePlayerFactory.getMinecraft(server.host.server().m_129783_())).isPresent());
    }

    @Test
    void balanceChangesArePostedOnTheForgeBus() {
        TestServer server = new TestServer(world);
        List<CreditsChangedEvent> events = new ArrayList<>();
        // Records every CreditsChangedEvent posted while the calls below run, in posting order.
        MinecraftForge.EVENT_BUS.addListener((CreditsChangedEvent event) -> events.add(event));
        CreditsApi.pay(server.player, 250, PayoutSource.CHIP_DEPOSIT.id());
        // After this charge the balance is 200, so the next charge of 1000 exceeds it and is
        // refused.
        CreditsApi.charge(server.player, 50, "example_mod:admission");
        // refused changes post nothing
        CreditsApi.charge(server.player, 1000, "example_mod:admission");

        assertEquals(2, events.size());
        // Pay takes the balance from 0 to 250, then the charge of 50 takes it from 250 to 200.
        assertEquals(List.of(0L, 250L, 250L, 200L), List.of(events.get(0).getOldBalance(),
                events.get(0).getNewBalance(), events.get(1).getOldBalance(), events.get(1).getNewBalance()));
        // The source is the string id passed to pay or charge, so the registered payout source
        // shows up as "fok_credits:chip_deposit".
        assertEquals(List.of("fok_credits:chip_deposit", "example_mod:admission"),
                List.of(events.get(0).getSource(), events.get(1).getSource()));
        assertEquals(server.player, events.get(0).getPlayer());
    }

    @Test
    void firstRegistrationWinsAndSetBalanceIsCapped() {
        TestServer server = new TestServer(world);
        ResourceLocation id = new ResourceLocation("fok_test", "first_wins");
        // Registering an id that already exists returns the existing source, so the second call
        // hands back the same instance and the "Second" name is dropped.
        PayoutSource first = PayoutSource.register(id, Component.m_237113_("First"));
        assertSame(first, PayoutSource.register(id, Component.m_237113_("Second")));
        // Reputation tracks follow the same first-registration-wins rule, checked here through the
        // display name that is kept.
        ReputationApi.registerTrack(id, Component.m_237113_("First"));
        ReputationApi.registerTrack(id, Component.m_237113_("Second"));
        assertEquals("First", ReputationApi.displayName(id).orElseThrow().getString());

        // Setting one above the cap is clamped to maxBalance rather than refused.
        CreditsApi.setBalance(server.player, CreditsConfig.maxBalance() + 1);
        assertEquals(CreditsConfig.maxBalance(), CreditsApi.getBalance(server.player));
    }

    @Test
    void serverConfigFileCapsPayAndTurnsChipsOff() throws IOException {
        Files.createDirectories(world.resolve("serverconfig"));
        // The file must be in the world's serverconfig folder before the server starts; it lowers
        // the cap to 500 and turns chips off.
        Files.writeString(world.resolve("serverconfig/fok_credits-server.toml"), "maxBalance = 500\nchipsEnabled = false\n");
        TestServer server = new TestServer(world);
        // From an empty account, a pay of 800 stops at the 500 cap.
        assertEquals(500, CreditsApi.pay(server.player, 800, PayoutSource.ADMIN.id()));
        // Withdrawal is refused with CHIPS_DISABLED, and the balance that follows is still 500, so
        // nothing is taken.
        assertEquals(BrokerResult.CHIPS_DISABLED, BrokerService.withdraw(server.player, 100));
        assertEquals(500, CreditsApi.getBalance(server.player));
    }
}
