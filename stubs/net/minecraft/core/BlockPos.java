// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.core;

/** A block position. */
public record BlockPos(int x, int y, int z) {

    public BlockPos offset(BlockPos other) {
        return new BlockPos(x + other.x, y + other.y, z + other.z);
    }
}
