/*
 * Registers the broker menu type in the "fok_credits" namespace. IForgeMenuType.create uses
 * BrokerMenu's constructor as its factory, so that constructor must take a window id, the player
 * inventory and a network buffer.
 */
package com.welvatra.credits.registry;

import com.welvatra.credits.broker.BrokerMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "fok_credits");

    public static final RegistryObject<MenuType<BrokerMenu>> BROKER = MENUS.register("broker",
            () -> IForgeMenuType.create(BrokerMenu::new));

    private ModMenus() {}

    /**
     * Must be called with the mod event bus, otherwise BROKER never resolves.
     */
    public static void register(IEventBus modEventBus) {
        MENUS.register(modEventBus);
    }
}
