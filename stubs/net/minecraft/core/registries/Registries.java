// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

/** Registry keys. */
public final class Registries {

    /** ITEM */
    public static final ResourceKey<Registry<Item>> f_256913_ = ResourceKey.create("item");
    /** MENU */
    public static final ResourceKey<Registry<MenuType<?>>> MENU = ResourceKey.create("menu");
    /** CREATIVE_MODE_TAB */
    public static final ResourceKey<Registry<CreativeModeTab>> f_279569_ = ResourceKey.create("creative_mode_tab");

    private Registries() {}
}
