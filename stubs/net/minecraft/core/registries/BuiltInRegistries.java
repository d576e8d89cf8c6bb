// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

/** The game's registries. */
public final class BuiltInRegistries {

    /** ITEM */
    public static final Registry<Item> f_257033_ = new Registry<>(Registries.f_256913_);
    public static final Registry<MenuType<?>> MENU = new Registry<>(Registries.MENU);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.f_279569_);

    /** In the order the host fills them at mod loading. */
    public static final List<Registry<?>> ALL = List.of(f_257033_, MENU, CREATIVE_MODE_TAB);

    private BuiltInRegistries() {}
}
