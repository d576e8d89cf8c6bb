package com.welvatra.credits.api;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

/**
 * Fired on {@link net.minecraftforge.common.MinecraftForge#EVENT_BUS} whenever a player's balance changes.
 *
 * <p>Dependent mods listen to this to react to shifts in available funds.
 *
 * <pre>{@code
 * @SubscribeEvent
 * public static void onCreditsChanged(CreditsChangedEvent event) {
 *     if (event.getNewBalance() > event.getOldBalance()) {
 *         // player been awarded credits
 *     }
 * }
 * }</pre>
 */
public class CreditsChangedEvent extends Event {

    /**
     * Posted only after the balance, ledger and client sync are updated. The event is not
     * cancellable, so listeners can react but cannot veto.
     */
    private final ServerPlayer player;
    private final long oldBalance;
    private final long newBalance;
    private final String reason;

    public CreditsChangedEvent(ServerPlayer player, long oldBalance, long newBalance, String reason) {
        this.player = player;
        this.oldBalance = oldBalance;
        this.newBalance = newBalance;
        this.reason = reason;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public long getOldBalance() {
        return oldBalance;
    }

    public long getNewBalance() {
        return newBalance;
    }

    /** @return the source recorded in the ledger for this change. */
    public String getSource() {
        // This is the ledger reason string. It holds a payout source id for credits or a charge
        // reason such as REASON_BROKER for debits.
        return reason;
    }

}
