package com.welvatra.credits;

import com.welvatra.credits.api.CreditsApi;
import com.welvatra.credits.api.PayoutSource;
import com.welvatra.credits.broker.BrokerCatalog;
import com.welvatra.credits.broker.BrokerCatalogLoader;
import com.welvatra.credits.broker.BrokerMenu;
import com.welvatra.credits.broker.BrokerOffer;
import com.welvatra.credits.broker.BrokerResult;
import com.welvatra.credits.broker.BrokerReturns;
import com.welvatra.credits.broker.BrokerService;
import com.welvatra.credits.broker.OfferView;
import com.welvatra.credits.capability.LedgerEntry;
import com.welvatra.credits.client.BrokerScreen;
import com.welvatra.credits.item.CreditChipItem;
import com.welvatra.credits.network.BrokerActionPacket;
import com.welvatra.credits.network.BrokerStatePacket;
import com.welvatra.credits.network.CreditsSyncPacket;

import host.Host;

import io.netty.buffer.Unpooled;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Brokers: catalogs read from data packs, the packets, and the Broker screen. */
class BrokerTest {

    private static final ResourceLocation DEBUG = new ResourceLocation("fok_credits", "debug");

    @TempDir
    Path world;

    @Test
    void packCatalogSkipsBadRowsAndLeavesDeniedItemsOut() throws IOException {
        Path data = world.resolve("datapacks/test/data");
        write(data.resolve("fok_test/fok_broker/bare.json"), """
                [{"id": "carrots", "item": "minecraft:carrot", "price": 3},
                 {"item": "minecraft:bread"},
                 {"id": "carrots", "item": "minecraft:carrot", "price": 4},
                 {"item": "absent_mod:thing", "price": 1, "optional": true},
                 {"id": "apples", "item": "minecraft:apple", "price": 1}]""");
        write(data.resolve("fok_credits/tags/items/broker_denied.json"), "{\"values\": [\"minecraft:apple\"]}");
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        TestServer server;
        try {
            server = new TestServer(world);
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("Loaded 2 Broker catalog(s), 2 offer(s) skipped"), log.toString());

        BrokerCatalog catalog = BrokerCatalogLoader.get(new ResourceLocation("fok_test", "bare")).orElseThrow();
        assertEquals(List.of("carrots", "apples"), catalog.offers().stream().map(BrokerOffer::key).toList());
        assertEquals(3, catalog.offer("carrots").orElseThrow().price());
        assertEquals(List.of("carrots"), BrokerService.views(server.player, catalog).stream().map(OfferView::key).toList());
        CreditsApi.pay(server.player, 10, PayoutSource.ADMIN.id());
        assertEquals(BrokerResult.DENIED, BrokerService.purchase(server.player, catalog.id(), "apples"));
        assertEquals(10, CreditsApi.getBalance(server.player));
    }

    private static void write(Path file, String text) throws IOException {
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    @Test
    void packetsDecodeToWhatWasEncoded() {
        Host.load();
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        BrokerActionPacket action = new BrokerActionPacket(BrokerActionPacket.Action.SELL, "emerald#1", 3);
        BrokerActionPacket.encode(action, buf);
        assertEquals(action, BrokerActionPacket.decode(buf));

        CreditsSyncPacket sync = new CreditsSyncPacket(1250, Map.of("fok_credits:debug_track", 3),
                List.of(new LedgerEntry(40, -50, "fok_credits:broker", 1250)));
        CreditsSyncPacket.encode(sync, buf);
        assertEquals(sync, CreditsSyncPacket.decode(buf));

        List<BrokerOffer.Requirement> requires = List.of(new BrokerOffer.Requirement(List.of(DEBUG, DEBUG), 4));
        BrokerStatePacket.encode(new BrokerStatePacket(7, List.of(
                new OfferView("chip", CreditChipItem.create(75), 10, 2, 5, 1, requires, false))), buf);
        BrokerStatePacket state = BrokerStatePacket.decode(buf);
        OfferView view = state.offers().get(0);
        assertEquals(List.of(7, "chip", 10L, 2L, 5, 1, requires, false), List.of(state.containerId(), view.key(),
                view.price(), view.sell(), view.stock(), view.boughtToday(), view.requires(), view.requirementsMet()));
        assertEquals(75, CreditChipItem.value(view.stack()));
    }

    @Test
    void brokerScreenBuysWithdrawsShowsTheLedgerAndGoesBack() {
        TestServer server = new TestServer(world);
        CreditsApi.pay(server.player, 100, PayoutSource.ADMIN.id());
        ResourceLocation parent = new ResourceLocation("fok_test", "parent");
        List<BlockPos> reopened = new ArrayList<>();
        BrokerReturns.register(parent, (player, pos) -> reopened.add(pos));
        BlockPos pos = new BlockPos(1, 0, 1);
        BrokerService.open(server.player, DEBUG, pos, Component.m_237113_("Shop"), parent);
        BrokerScreen screen = (BrokerScreen) Minecraft.m_91087_().f_91080_;
        assertTrue(TestServer.screen(0, 0).contains("(93,20) Shop"));

        // the panel's corner is at (85, 13); seeds are row 6: plus twice, then buy
        screen.m_6375_(280, 186, 0);
        screen.m_6375_(280, 186, 0);
        screen.m_6375_(300, 186, 0);
        assertEquals(3, server.player.m_150109_().m_18947_(Items.f_42404_));
        assertEquals(94, CreditsApi.getBalance(server.player));
        BrokerMenu clientMenu = (BrokerMenu) Minecraft.m_91087_().f_91074_.f_36096_;
        assertEquals(3, clientMenu.getOffers().get(6).boughtToday());

        screen.m_6375_(100, 210, 0);
        screen.charTyped('3', 0);
        screen.charTyped('0', 0);
        screen.m_7933_(257, 0, 0);
        assertTrue(server.player.m_150109_().m_36030_(CreditChipItem.create(30)) >= 0);
        assertEquals(64, CreditsApi.getBalance(server.player));

        screen.m_6375_(160, 38, 0);
        String ledger = TestServer.screen(0, 0);
        assertTrue(ledger.contains("(93,47) -₭ 30") && ledger.contains("Chip withdrawal")
                && ledger.contains("(93,58) -₭ 6") && ledger.contains("Broker purchase"), ledger);

        screen.m_6375_(300, 38, 0);
        assertEquals(List.of(pos), reopened);
    }
}
