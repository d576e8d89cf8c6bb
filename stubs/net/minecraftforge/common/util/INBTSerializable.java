// Stand-in for Forge 1.20.1 (the host): only what this mod calls.
package net.minecraftforge.common.util;

import net.minecraft.nbt.Tag;

/** Saves to and loads from NBT. */
public interface INBTSerializable<T extends Tag> {

    T serializeNBT();

    void deserializeNBT(T nbt);
}
