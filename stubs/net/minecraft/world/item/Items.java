// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The vanilla items that the mod's data and game tests name. */
public final class Items {

    /** AIR */
    public static final Item f_41852_ = register("air", 64);
    /** WHEAT_SEEDS */
    public static final Item f_42404_ = register("wheat_seeds", 64);
    /** BREAD */
    public static final Item f_42406_ = register("bread", 64);
    /** ROTTEN_FLESH */
    public static final Item f_42583_ = register("rotten_flesh", 64);

    static {
        for (String id : new String[] {"golden_apple", "arrow", "apple", "carrot", "emerald"}) {
            register(id, 64);
        }
        register("bow", 1);
        register("ender_pearl", 16);
        BuiltInRegistries.f_257033_.register(new ResourceLocation("diamond_chestplate"),
                new ArmorItem(new Item.Properties().m_41487_(1)));
    }

    private Items() {}

    private static Item register(String id, int maxStackSize) {
        return BuiltInRegistries.f_257033_.register(new ResourceLocation(id),
                new Item(new Item.Properties().m_41487_(maxStackSize)));
    }
}
