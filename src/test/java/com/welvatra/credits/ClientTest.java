/*
 * Tests what the player sees. The inventory screen carries a balance strip that shows compact
 * numbers, a hover tooltip, narration, and featured reputation tracks once they are named. The
 * chip item has a tooltip and deposits into the account when used, up to the balance cap. The
 * mod's creative tab lists a chip. Screens are read back as positioned text through
 * TestServer.screen.
 */
package com.welvatra.credits;

import com.welvatra.credits.api.CreditsApi;
import com.welvatra.credits.api.PayoutSource;
import com.welvatra.credits.api.ReputationApi;
import com.welvatra.credits.client.InventoryBalanceWidget;
import com.welvatra.credits.config.CreditsConfig;
import com.welvatra.credits.item.CreditChipItem;
import com.welvatra.credits.registry.ModCreativeTabs;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** What a player sees: the inventory strip, the chip, the creative tab. */
class ClientTest {

    /**
     * Each test gets its own fresh world folder.
     */
    @TempDir
    Path world;

    @Test
    void inventoryStripShowsTheBalanceAndFeaturedTracks() {
        TestServer server = new TestServer(world);
        CreditsApi.pay(server.player, 100, PayoutSource.ADMIN.id());
        Minecraft minecraft = Minecraft.m_91087_();
        // Opens the inventory screen for the local player; the balance strip appears on it without
        // any other call.
        minecraft.m_91152_(new InventoryScreen(minecraft.f_91074_));
        // The balance is drawn at (246,210), and hovering at (250,210) shows a full "Balance:"
        // tooltip at (262,198).
        assertTrue(TestServer.screen(0, 0).contains("(246,210) ₭ 100"), TestServer.screen(0, 0));
        assertTrue(TestServer.screen(250, 210).contains("tooltip (262,198) Balance: ₭ 100"));

        // Large values are drawn compactly: 1,000,000 as "₭ 1M" and 12,345 as "12.3k".
        CreditsApi.setBalance(server.player, 1_000_000);
        ResourceLocation missions = new ResourceLocation("fok_kaos_missions", "missions_completed");
        ReputationApi.set(server.player, missions, 12_345);
        // a featured track shows only once its display name is registered
        assertTrue(!TestServer.screen(0, 0).contains("12.3k") && TestServer.screen(0, 0).contains("₭ 1M"));
        ReputationApi.registerTrack(missions, Component.m_237113_("Missions"));
        assertTrue(TestServer.screen(0, 0).contains("✔ 12.3k"), TestServer.screen(0, 0));

        // The strip is one of the screen's child widgets, found here by type.
        InventoryBalanceWidget strip = (InventoryBalanceWidget) minecraft.f_91080_.m_6702_().stream()
                .filter(InventoryBalanceWidget.class::isInstance).findFirst().orElseThrow();
        List<String> narration = new ArrayList<>();
        strip.updateNarration((type, text) -> narration.add(text.getString()));
        // Narration spells out full numbers with thousands separators and names the track by its
        // registered display name.
        assertEquals(List.of("Balance: ₭ 1,000,000, Missions: 12,345"), narration);
    }

    @Test
    void chipTooltipDepositAndCreativeTab() {
        TestServer server = new TestServer(world);
        // Tooltip shows the chip's value first, then the hint to use it.
        ItemStack chip = CreditChipItem.create(500);
        List<Component> tooltip = new ArrayList<>();
        chip.m_41720_().m_7373_(chip, null, tooltip, () -> false);
        assertEquals(List.of("₭ 500", "Use to deposit into your account"), tooltip.stream().map(Component::getString).toList());

        // at the cap the chip keeps what did not fit
        CreditsApi.setBalance(server.player, CreditsConfig.maxBalance() - 200);
        // The balance sits 200 below the cap, so using a 500 chip deposits 200 and leaves 300 on
        // it; the second use, now at the cap, deposits nothing and the chip keeps 300.
        server.player.m_21008_(InteractionHand.MAIN_HAND, chip);
        chip.m_41720_().m_7203_(server.player.m_9236_(), server.player, InteractionHand.MAIN_HAND);
        assertEquals(300, CreditChipItem.value(server.player.m_21205_()));
        assertEquals(List.of("[Alex | action bar] Deposited ₭ 200"), server.console);
        chip.m_41720_().m_7203_(server.player.m_9236_(), server.player, InteractionHand.MAIN_HAND);
        assertEquals(300, CreditChipItem.value(server.player.m_21205_()));

        // The tab lists a single item, a chip worth 100, of the same item type as the 500 chip.
        List<ItemStack> listed = ModCreativeTabs.MAIN.get().getDisplayItems();
        assertEquals(1, listed.size());
        assertEquals(100, CreditChipItem.value(listed.get(0)));
        assertTrue(listed.get(0).m_150930_(chip.m_41720_()));
    }
}
