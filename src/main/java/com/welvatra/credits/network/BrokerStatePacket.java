/*
 * Sends one catalog's priced offers to the client, tagged with the container id they belong to,
 * and hands them to the client-side broker hooks.
 */
package com.welvatra.credits.network;

import com.welvatra.credits.broker.OfferView;
import com.welvatra.credits.client.BrokerClientHooks;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → client: the broker's priced offers for one catalog. Carries no balance and no
 * reputation — both are shipped by {@link CreditsSyncPacket}.
 */
public record BrokerStatePacket(int containerId, List<OfferView> offers) {

    public static void encode(BrokerStatePacket msg, FriendlyByteBuf buf) {
        // The container id goes first, then the offer list, and decode reads them back in that
        // same order.
        buf.m_130130_(msg.containerId());
        OfferView.writeList(buf, msg.offers());
    }

    public static BrokerStatePacket decode(FriendlyByteBuf buf) {
        return new BrokerStatePacket(buf.m_130242_(), OfferView.readList(buf));
    }

    public static void handle(BrokerStatePacket packet, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // The nested supplier means BrokerClientHooks is only touched on the client, so a
        // dedicated server never has to load that client class.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> BrokerClientHooks.applyState(packet.containerId(), packet.offers())));
        context.setPacketHandled(true);
    }
}
