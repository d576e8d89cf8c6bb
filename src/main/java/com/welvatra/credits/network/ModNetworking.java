/*
 * Owns the mod's single network channel. It registers the three packet types with sequential ids
 * and provides send helpers that skip fake players and players without a connection. The ids are
 * assigned in call order, so register must run once and in the same order on both client and
 * server for the packets to match.
 */
package com.welvatra.credits.network;

import com.welvatra.credits.broker.OfferView;
import com.welvatra.credits.capability.CreditsCapabilities;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** Single network channel. Bump {@link #PROTOCOL_VERSION} on any wire-format change. */
public final class ModNetworking {

    /**
     * Both sides accept only an exact match of this string, so a client and server on different
     * values refuse to connect.
     */
    private static final String PROTOCOL_VERSION = "3";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("fok_credits", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * The counter is shared by all registrations. Registration order fixes the ids: sync is 0,
     * action is 1 and state is 2.
     */
    private static int packetId = 0;

    private ModNetworking() {
    }

    public static void register() {
        // The registration order here defines each packet's id, so reordering these calls changes
        // the wire format.
        CHANNEL.messageBuilder(CreditsSyncPacket.class, nextId())
                .encoder(CreditsSyncPacket::encode)
                .decoder(CreditsSyncPacket::decode)
                .consumerMainThread(CreditsSyncPacket::handle)
                .add();
        CHANNEL.messageBuilder(BrokerActionPacket.class, nextId())
                .encoder(BrokerActionPacket::encode)
                .decoder(BrokerActionPacket::decode)
                .consumerMainThread(BrokerActionPacket::handle)
                .add();
        CHANNEL.messageBuilder(BrokerStatePacket.class, nextId())
                .encoder(BrokerStatePacket::encode)
                .decoder(BrokerStatePacket::decode)
                .consumerMainThread(BrokerStatePacket::handle)
                .add();
    }

    public static void sendBrokerState(ServerPlayer player, int containerId, List<OfferView> offers) {
        // Fake players, as used by the game tests, and players whose f_8906_ is null are skipped,
        // so the tests can drive broker actions without sending anything.
        if (!(player instanceof FakePlayer) && player.f_8906_ != null) {
            CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                    new BrokerStatePacket(containerId, offers));
        }
    }

    public static void sendToServer(BrokerActionPacket packet) {
        // Called from the client side, since only the server handles BrokerActionPacket.
        CHANNEL.sendToServer(packet);
    }

    /** Pushes the player's current economy state to their client. No-op for fake/disconnected players. */
    public static void syncCredits(ServerPlayer player) {
        if (player instanceof FakePlayer || player.f_8906_ == null) {
            return;
        }
        // The state is read when the call is made, so call this after every change the client
        // should see.
        CreditsCapabilities.get(player).ifPresent(data ->
                CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), CreditsSyncPacket.from(data)));
    }

    private static int nextId() {
        // Post-increment hands out the current value, so the first id is 0.
        return packetId++;
    }
}
