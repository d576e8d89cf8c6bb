package com.welvatra.credits;

import com.welvatra.credits.capability.CreditsCapabilities;
import com.welvatra.credits.config.CreditsConfig;
import com.welvatra.credits.network.ModNetworking;
import com.welvatra.credits.registry.ModCreativeTabs;
import com.welvatra.credits.registry.ModItems;
import com.welvatra.credits.registry.ModMenus;
import com.mojang.logging.LogUtils;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

/**
 * Federation Of Kaos: Credits — the Federation credit system.
 *
 * <p>It keeps a per-player balance as a capability and provides a public API
 * to read and move it, so that other mods can pay and charge players in a
 * shared currency.
 *
 * <p>See {@link com.welvatra.credits.api.CreditsApi} for the surface
 * intended for consumption by dependent mods.
 */
@Mod(CreditsMod.MOD_ID)
public class CreditsMod {

    /**
     * Namespace for registry ids, payout sources, ledger reasons and translation keys in this mod.
     * Changing it renames ids that ledgers have already recorded.
     */
    public static final String MOD_ID = "fok_credits";
    public static final Logger LOGGER = LogUtils.getLogger();

    public CreditsMod(FMLJavaModLoadingContext context) {
        IEventBus modBus = context.getModEventBus();

        // Common setup: register the capability and the network channel.
        modBus.addListener(this::commonSetup);
        // The capability is registered straight from the mod bus. Only the network channel waits
        // for enqueued work in commonSetup.
        modBus.addListener(CreditsCapabilities::register);

        // Server-side tuning (balance cap).
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, CreditsConfig.SPEC);

        // Registries.
        ModItems.register(modBus);
        ModMenus.register(modBus);
        ModCreativeTabs.register(modBus);

        LOGGER.info("Federation Of Kaos: Credits loaded");
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork runs channel registration on the main thread after the parallel setup phase,
        // so it never runs concurrently with other mods' setup.
        event.enqueueWork(ModNetworking::register);
    }

}
