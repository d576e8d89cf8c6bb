// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

/** The block at a position. */
public record BlockState(Block block) {

    /** getBlock */
    public Block m_60734_() {
        return block;
    }

    /** is */
    public boolean m_60713_(Block other) {
        return block == other;
    }
}
