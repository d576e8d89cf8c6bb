/*
 * Tests brokers in three areas: catalogs read from a data pack in the world's datapacks folder,
 * the BrokerScreen driven by clicks, typed characters and key presses at fixed screen points, and
 * the server-side rules. Malformed rows and files in a pack are skipped and logged, and items in
 * the broker_denied tag are hidden and cannot be bought. The server-side rules cover daily stock,
 * full inventories, reach, and BrokerActionPackets that arrive without a matching open menu.
 * Screen text is read through TestServer.screen, whose dump lists each drawn string as "(x,y)
 * text", so assertions pin both wording and position.
 */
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
import com.welvatra.credits.client.BrokerScreen;
import com.welvatra.credits.item.CreditChipItem;
import com.welvatra.credits.network.BrokerActionPacket;
import com.welvatra.credits.network.ModNetworking;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Brokers: catalogs read from data packs, the packets, and the Broker screen. */
class BrokerTest {

    /**
     * Catalog id that these tests open and buy from; the offer keys used below (bread,
     * pearl_daily, emerald) and its ten rows come from it.
     */
    private static final ResourceLocation DEBUG = new ResourceLocation("fok_credits", "debug");

    @TempDir
    Path world;

    @Test
    void packCatalogSkipsBadRowsAndLeavesDeniedItemsOut() throws IOException {
        // The pack sits in the world's datapacks folder so the server loads it at start; each file
        // under fok_broker becomes a catalog named after the file, here fok_test:bare.
        Path data = world.resolve("datapacks/test/data");
        // Only carrots and apples end up in the catalog. The bread row has no id or price, the
        // second carrots row repeats a key so the first price of 3 stands, the optional row names
        // an absent item, and "Bad Item" is not a valid id. The log counts three skipped, so one
        // of these four is left out without being counted.
        write(data.resolve("fok_test/fok_broker/bare.json"), """
                [{"id": "carrots", "item": "minecraft:carrot", "price": 3},
                 {"item": "minecraft:bread"},
                 {"id": "carrots", "item": "minecraft:carrot", "price": 4},
                 {"item": "absent_mod:thing", "price": 1, "optional": true},
                 {"id": "apples", "item": "minecraft:apple", "price": 1},
                 {"item": "Bad Item", "price": 1}]""");
        // An object where an offer list is expected rejects the whole file, and the log names it
        // with the reason "not an offer list".
        write(data.resolve("fok_test/fok_broker/not_a_list.json"), "{\"offers\": 5}");
        // Puts minecraft:apple in the mod's broker_denied item tag, which both hides and blocks
        // the apples offer.
        write(data.resolve("fok_credits/tags/items/broker_denied.json"), "{\"values\": [\"minecraft:apple\"]}");
        // stderr is swapped for a buffer only while the server starts, and the finally block
        // restores it even if startup throws, so the loader's log lines can be asserted.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        TestServer server;
        try {
            server = new TestServer(world);
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("Loaded 2 Broker catalog(s), 3 offer(s) skipped")
                && log.toString().contains("fok_test:not_a_list: not an offer list"), log.toString());

        BrokerCatalog catalog = BrokerCatalogLoader.get(new ResourceLocation("fok_test", "bare")).orElseThrow();
        // Offers keep the order of the file.
        assertEquals(List.of("carrots", "apples"), catalog.offers().stream().map(BrokerOffer::key).toList());
        assertEquals(3, catalog.offer("carrots").orElseThrow().price());
        // views leaves denied offers out of what the player sees, although the catalog itself
        // still holds apples.
        assertEquals(List.of("carrots"), BrokerService.views(server.player, catalog).stream().map(OfferView::key).toList());
        CreditsApi.pay(server.player, 10, PayoutSource.ADMIN.id());
        // Buying a denied offer directly is also refused, and the balance of 10 stays untouched.
        assertEquals(BrokerResult.DENIED, BrokerService.purchase(server.player, catalog.id(), "apples"));
        assertEquals(10, CreditsApi.getBalance(server.player));
    }

    /**
     * Creates the parent folders first, because Files.writeString does not.
     */
    private static void write(Path file, String text) throws IOException {
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    @Test
    void brokerScreenBuysWithdrawsShowsTheLedgerAndGoesBack() {
        TestServer server = new TestServer(world);
        CreditsApi.pay(server.player, 100, PayoutSource.ADMIN.id());
        ResourceLocation parent = new ResourceLocation("fok_test", "parent");
        List<BlockPos> reopened = new ArrayList<>();
        // The handler registered for the parent id is called with the player and the broker's
        // position when Back is pressed; here it just records the position.
        BrokerReturns.register(parent, (player, pos) -> reopened.add(pos));
        BlockPos pos = new BlockPos(1, 0, 1);
        // Opening on the server also opens the client's BrokerScreen, so the cast on the next line
        // finds it already set.
        BrokerService.open(server.player, DEBUG, pos, Component.m_237113_("Shop"), parent);
        BrokerScreen screen = (BrokerScreen) Minecraft.m_91087_().f_91080_;
        // The title is drawn at (93,20), which is the panel corner (85,13) offset by (8,7).
        assertTrue(TestServer.screen(0, 0).contains("(93,20) Shop"));

        // the panel's corner is at (85, 13); seeds are row 6: plus twice, then buy
        screen.m_6375_(280, 186, 0);
        screen.m_6375_(280, 186, 0);
        // The quantity starts at 1, so two plus clicks make 3; the buy then gives 3 seeds and
        // takes the balance from 100 to 94, which is 2 credits each.
        screen.m_6375_(300, 186, 0);
        assertEquals(3, server.player.m_150109_().m_18947_(Items.f_42404_));
        assertEquals(94, CreditsApi.getBalance(server.player));
        // The client-side menu's offer list is updated after the purchase, so row 6's bought-today
        // count reads 3.
        BrokerMenu clientMenu = (BrokerMenu) Minecraft.m_91087_().f_91074_.f_36096_;
        assertEquals(3, clientMenu.getOffers().get(6).boughtToday());

        // This click focuses the withdraw amount field, the typed characters make 30, and key 257
        // (GLFW Enter) submits it.
        screen.m_6375_(100, 210, 0);
        screen.charTyped('3', 0);
        screen.charTyped('0', 0);
        screen.m_7933_(257, 0, 0);
        // A chip equal to create(30) now sits in the inventory, and the balance drops from 94 to
        // 64.
        assertTrue(server.player.m_150109_().m_36030_(CreditChipItem.create(30)) >= 0);
        assertEquals(64, CreditsApi.getBalance(server.player));

        // The ledger tab lists the newest entry first: the 30 withdrawal at y 47 above the 6
        // purchase at y 58.
        screen.m_6375_(160, 38, 0);
        String ledger = TestServer.screen(0, 0);
        assertTrue(ledger.contains("(93,47) -₭ 30") && ledger.contains("Chip withdrawal")
                && ledger.contains("(93,58) -₭ 6") && ledger.contains("Broker purchase"), ledger);

        // Back runs the parent's handler exactly once, with the broker's position.
        screen.m_6375_(300, 38, 0);
        assertEquals(List.of(pos), reopened);
    }

    @Test
    void brokerScreenShowsUnaffordablePricesInRedAndScrolls() {
        TestServer server = new TestServer(world);
        // A balance of 5 is below bread's price of 10, so that price must be drawn in the
        // unaffordable colour.
        CreditsApi.pay(server.player, 5, PayoutSource.ADMIN.id());
        BrokerService.open(server.player, DEBUG, null);
        List<Integer> breadPrice = new ArrayList<>();
        // Overrides the text draw call to capture the colour used for the exact string "₭ 10",
        // while still drawing it normally.
        Minecraft.m_91087_().f_91080_.m_88315_(new GuiGraphics() {
            @Override
            public int m_280056_(Font font, String text, int x, int y, int colour, boolean shadow) {
                if (text.equals("₭ 10")) {
                    breadPrice.add(colour);
                }
                return super.m_280056_(font, text, x, y, colour, shadow);
            }
        }, 0, 0, 0);
        // The bread price is drawn exactly once, in the unaffordable colour.
        assertEquals(List.of(0xFFD9534F), breadPrice);

        // Seven of the ten rows are visible; one scroll step with a negative delta moves the
        // window to rows 2–8, and the emerald row is then drawn at y 49.
        assertTrue(TestServer.screen(0, 0).contains("1–7 / 10"));
        Minecraft.m_91087_().f_91080_.m_6050_(0, 0, -1);
        String scrolled = TestServer.screen(0, 0);
        assertTrue(scrolled.contains("2–8 / 10") && scrolled.contains("(93,49) [Emerald]"), scrolled);
    }

    @Test
    void stockRollsOverFullInventoriesDropAndActionsNeedAValidMenu() {
        TestServer server = new TestServer(world);
        CreditsApi.pay(server.player, 100, PayoutSource.ADMIN.id());
        // pearl_daily can be bought once per day: a second purchase is SOLD_OUT until 24000 ticks,
        // one game day, have passed.
        assertEquals(BrokerResult.OK, BrokerService.purchase(server.player, DEBUG, "pearl_daily"));
        assertEquals(BrokerResult.SOLD_OUT, BrokerService.purchase(server.player, DEBUG, "pearl_daily"));
        server.host.tick(24000);
        assertEquals(BrokerResult.OK, BrokerService.purchase(server.player, DEBUG, "pearl_daily"));

        // with every slot full the bread falls at the player's feet
        for (int slot = 0; slot < 36; slot++) {
            // Fills all 36 player inventory slots, hotbar included, so no room is left for the
            // purchase.
            server.player.m_150109_().setItem(slot, new ItemStack(Items.f_42583_, 64));
        }
        assertEquals(BrokerResult.OK, BrokerService.purchase(server.player, DEBUG, "bread"));
        // The bought bread, a stack of 4, is dropped in the world instead of being lost.
        assertEquals(4, server.player.m_9236_().drops().get(0).m_41613_());

        // no Broker open: the action is ignored
        ModNetworking.sendToServer(new BrokerActionPacket(BrokerActionPacket.Action.BUY, "bread", 1));
        // The balance is still the 40 left by the purchases above, so this BUY packet bought
        // nothing.
        assertEquals(40, CreditsApi.getBalance(server.player));

        BrokerService.open(server.player, DEBUG, null);
        // With the broker open, a SELL for an item the player lacks is answered on the action bar
        // and does not throw.
        ModNetworking.sendToServer(new BrokerActionPacket(BrokerActionPacket.Action.SELL, "emerald#1", 0));
        assertTrue(server.console.contains("[Alex | action bar] You have none to sell"), server.console.toString());
        // back with nowhere to return to closes the Broker
        ModNetworking.sendToServer(new BrokerActionPacket(BrokerActionPacket.Action.BACK, "", 0));
        assertNull(Minecraft.m_91087_().f_91080_);

        // a Broker at a block stays open only while its player is within reach
        BrokerService.open(server.player, DEBUG, new BlockPos(4, 0, 4));
        // The reach check runs on the tick; a broker at (4,0,4) is close enough, so the menu stays
        // open.
        server.host.tick(1);
        assertInstanceOf(BrokerMenu.class, server.player.f_36096_);
        BrokerService.open(server.player, DEBUG, new BlockPos(100, 0, 0));
        // At (100,0,0) the next tick closes the broker on both sides, and the player's container
        // falls back to the inventory menu.
        server.host.tick(1);
        assertNull(Minecraft.m_91087_().f_91080_);
        assertEquals(server.player.inventoryMenu, server.player.f_36096_);
    }
}
