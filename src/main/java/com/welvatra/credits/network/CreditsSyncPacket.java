/*
 * Copies one player's balance, reputation and ledger from PlayerCreditsData into a packet. It
 * writes them in a fixed order and, on the receiving client, replaces the values held in
 * ClientCreditsState. Reputation travels with string keys, so the client never needs the server's
 * track ids.
 */
package com.welvatra.credits.network;

import com.welvatra.credits.capability.LedgerEntry;
import com.welvatra.credits.capability.PlayerCreditsData;
import com.welvatra.credits.client.ClientCreditsState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → client sync of one player's economy state: balance, reputation and recent ledger.
 */
public record CreditsSyncPacket(long balance, Map<String, Integer> reputation, List<LedgerEntry> ledger) {

    public static CreditsSyncPacket from(PlayerCreditsData data) {
        // LinkedHashMap keeps the same track order as the source map, so the client sees tracks in
        // the order the server iterates them.
        Map<String, Integer> rep = new LinkedHashMap<>();
        data.getReputation().forEach((track, value) -> rep.put(track.toString(), value));
        // The ledger list is passed as returned by getLedger, so the packet shows the ledger as it
        // stands at the moment it is encoded.
        return new CreditsSyncPacket(data.getBalance(), rep, data.getLedger());
    }

    public static void encode(CreditsSyncPacket msg, FriendlyByteBuf buf) {
        // The order here, balance then reputation then ledger, must match decode exactly.
        buf.m_130103_(msg.balance());
        buf.m_236831_(msg.reputation(), FriendlyByteBuf::m_130070_, FriendlyByteBuf::m_130130_);
        buf.m_236828_(msg.ledger(), (b, entry) -> entry.write(b));
    }

    public static CreditsSyncPacket decode(FriendlyByteBuf buf) {
        long balance = buf.m_130258_();
        Map<String, Integer> reputation = buf.m_236841_(LinkedHashMap::new,
                FriendlyByteBuf::m_130277_, FriendlyByteBuf::m_130242_);
        // Each entry is read by LedgerEntry.read, which must mirror the entry.write used in
        // encode.
        List<LedgerEntry> ledger = buf.m_236838_(ArrayList::new, LedgerEntry::read);
        return new CreditsSyncPacket(balance, reputation, ledger);
    }

    public static void handle(CreditsSyncPacket packet, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            // The update is applied only when the packet arrives on the client. A copy that
            // arrives at the server is ignored.
            if (context.getDirection().getReceptionSide().isClient()) {
                ClientCreditsState.update(packet.balance(), packet.reputation(), packet.ledger());
            }
        });
        context.setPacketHandled(true);
    }
}
