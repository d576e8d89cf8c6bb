/*
 * During client setup, passes ModMenus.BROKER and the BrokerScreen constructor to
 * MenuScreens.m_96206_.
 */
package com.welvatra.credits.client;

import com.welvatra.credits.broker.BrokerMenu;
import com.welvatra.credits.registry.ModMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "fok_credits", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class CreditsClientSetup {

    private CreditsClientSetup() {}

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers the call to Forge's main-thread work queue, because setup events run
        // in parallel off that thread.
        event.enqueueWork(() -> MenuScreens.<BrokerMenu, BrokerScreen>m_96206_(
                ModMenus.BROKER.get(), BrokerScreen::new));
    }
}
