/*
 * Registers the credit chip item in the "fok_credits" namespace through a deferred register. The
 * item is built as a CreditChipItem with uncommon rarity.
 */
package com.welvatra.credits.registry;

import com.welvatra.credits.item.CreditChipItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "fok_credits");

    /**
     * The supplier runs only when the deferred register fires, so CREDIT_CHIP cannot be read
     * before then.
     */
    public static final RegistryObject<Item> CREDIT_CHIP = ITEMS.register("credit_chip", () -> new CreditChipItem(new Item.Properties()
            .m_41487_(1)
            .m_41497_(Rarity.UNCOMMON)));

    private ModItems() {}

    /**
     * Hooks the item register onto the mod event bus.
     */
    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}
