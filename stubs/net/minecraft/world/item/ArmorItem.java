// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.world.item;

/** An item worn as armour. */
public class ArmorItem extends Item {

    public ArmorItem(Properties properties) {
        super(properties);
    }
}
