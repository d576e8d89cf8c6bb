/*
 * Clears ClientCreditsState when the client player logs out, so the next session starts at zero
 * balance with empty reputation and ledger.
 */
package com.welvatra.credits.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Forge-bus client events. */
@Mod.EventBusSubscriber(modid = "fok_credits", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class CreditsClientEvents {

    private CreditsClientEvents() {}

    /** Drops the mirrored state on logout. */
    @SubscribeEvent
    public static void loggedOut(ClientPlayerNetworkEvent.LoggingOut event) {
        ClientCreditsState.clear();
    }
}
