// Stand-in for Forge 1.20.1 (the host): only what this mod calls.
package net.minecraftforge.registries;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;

/** Forge's handles on the game registries. */
public final class ForgeRegistries {

    public static final IForgeRegistry<Item> ITEMS = new IForgeRegistry<>(BuiltInRegistries.f_257033_);
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = new IForgeRegistry<>(BuiltInRegistries.MENU);

    private ForgeRegistries() {}
}
