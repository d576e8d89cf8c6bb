/*
 * Declares the mod's one creative-mode tab through a deferred register under the "fok_credits"
 * namespace. The tab is built lazily from a supplier, takes its icon from the credit chip in
 * ModItems, and lists one chip made with a value of 100.
 */
package com.welvatra.credits.registry;

import com.welvatra.credits.item.CreditChipItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS = DeferredRegister.create(Registries.f_279569_, "fok_credits");

    /**
     * The icon supplier calls ModItems.CREDIT_CHIP.get(), so the item must already be registered
     * when the icon is first requested.
     */
    public static final RegistryObject<CreativeModeTab> MAIN = CREATIVE_TABS.register("main", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup.fok_credits"))
            .m_257737_(() -> new ItemStack(ModItems.CREDIT_CHIP.get()))
            .m_257501_((params, output) -> output.m_246342_(CreditChipItem.create(100L)))
            .m_257652_());

    private ModCreativeTabs() {}

    /**
     * Nothing in MAIN is registered until this is called with the mod event bus.
     */
    public static void register(IEventBus modEventBus) {
        CREATIVE_TABS.register(modEventBus);
    }
}
