/*
 * Pushes a received offer list into the client-side BrokerMenu, but only into the menu the list
 * was sent for.
 */
package com.welvatra.credits.client;

import com.welvatra.credits.broker.BrokerMenu;
import com.welvatra.credits.broker.OfferView;

import java.util.List;

import net.minecraft.client.Minecraft;

/** Client-only hooks that apply synced broker state to the open broker menu. */
public final class BrokerClientHooks {

    private BrokerClientHooks() {}

    public static void applyState(int containerId, List<OfferView> offers) {
        Minecraft minecraft = Minecraft.m_91087_();
        // All three checks must pass: f_91074_ is present, its f_36096_ is a BrokerMenu, and that
        // menu's f_38840_ equals containerId. Otherwise the offers are dropped.
        if (minecraft.f_91074_ != null
                && minecraft.f_91074_.f_36096_ instanceof BrokerMenu menu
                && menu.f_38840_ == containerId) {
            menu.setOffers(offers);
        }
    }
}
