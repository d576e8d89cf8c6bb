/*
 * Carries a broker request from client to server and carries it out on the server thread. The
 * handler first checks that the sender still has a valid broker menu open. BACK reopens the parent
 * screen or closes the menu. The other actions call BrokerService with the menu's catalog, report
 * success with a sound or failure with a red message, and then always push fresh offer views back
 * to the client.
 */
package com.welvatra.credits.network;

import com.welvatra.credits.broker.BrokerCatalogLoader;
import com.welvatra.credits.broker.BrokerMenu;
import com.welvatra.credits.broker.BrokerResult;
import com.welvatra.credits.broker.BrokerReturns;
import com.welvatra.credits.broker.BrokerService;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client → server intent: buy, sell, withdraw, or return to the parent screen.
 *
 * <p>The packet names an offer by key; the server resolves it against the catalog of the
 * player's open broker menu.
 */
public record BrokerActionPacket(Action action, String offerKey, long amount) {

    /**
     * BACK uses neither the offer key nor the amount. SELL ignores the amount, and WITHDRAW
     * ignores the offer key.
     */
    public enum Action { BUY, SELL, WITHDRAW, BACK }

    public static void encode(BrokerActionPacket msg, FriendlyByteBuf buf) {
        buf.m_130068_(msg.action());
        // The key is written with a 256-character limit, and decode reads with the same limit.
        // Both sides must agree, or decoding fails.
        buf.m_130072_(msg.offerKey(), 256);
        buf.m_130103_(msg.amount());
    }

    public static BrokerActionPacket decode(FriendlyByteBuf buf) {
        return new BrokerActionPacket(buf.m_130066_(Action.class), buf.m_130136_(256), buf.m_130258_());
    }

    public static void handle(BrokerActionPacket packet, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Only act on an open broker menu that is still valid for this player.
            if (player == null || !(player.f_36096_ instanceof BrokerMenu menu)
                    || !menu.m_6875_(player)) {
                return;
            }
            if (packet.action() == Action.BACK) {
                if (!BrokerReturns.open(menu.returnTo(), player, menu.pos())) {
                    player.m_6915_();
                }
                return;
            }

            // The amount is a long on the wire but purchase takes an int. Values of 0 or less buy
            // 1, and anything above Integer.MAX_VALUE is capped. For example, 0 becomes 1 and
            // 5,000,000,000 becomes 2147483647.
            BrokerResult result = switch (packet.action()) {
                case BUY -> BrokerService.purchase(player, menu.getCatalogId(), packet.offerKey(),
                        (int) Math.min(packet.amount() <= 0 ? 1 : packet.amount(), Integer.MAX_VALUE));
                case SELL -> BrokerService.sell(player, menu.getCatalogId(), packet.offerKey());
                case WITHDRAW -> BrokerService.withdraw(player, packet.amount());
                // Never reached, because BACK returned above. The case is only there so the switch
                // expression covers every constant.
                case BACK -> BrokerResult.OK;
            };

            if (result == BrokerResult.OK) {
                player.m_9236_().m_5594_(null, player.m_20183_(),
                        SoundEvents.f_11871_, SoundSource.PLAYERS, 0.5F, 1.8F);
            } else {
                // The failure's message is copied before being coloured red, so the shared message
                // component itself is left unchanged.
                player.m_5661_(result.message().m_6881_().m_130940_(ChatFormatting.RED), true);
            }

            // Always answer with a fresh view of the catalog.
            BrokerCatalogLoader.get(menu.getCatalogId()).ifPresent(catalog ->
                    ModNetworking.sendBrokerState(player, menu.f_38840_,
                            BrokerService.views(player, catalog)));
        });
        context.setPacketHandled(true);
    }
}
