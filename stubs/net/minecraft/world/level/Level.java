// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A world: its clocks and the items dropped in it. The stand-in's world holds no blocks, so every
 * position reads as air; its clocks move only as the server ticks.
 */
public class Level {

    private static final BlockState AIR = new BlockState(new Block());

    private final boolean clientSide;
    private final List<ItemStack> drops = new ArrayList<>();
    private long gameTime;
    private long dayTime;

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    /** isClientSide */
    public boolean m_5776_() {
        return clientSide;
    }

    /** getGameTime */
    public long m_46467_() {
        return gameTime;
    }

    /** getDayTime */
    public long m_46468_() {
        return dayTime;
    }

    /** One tick of both clocks, as the server does each tick while the daylight cycle runs. */
    public void tickTime() {
        gameTime++;
        dayTime++;
    }

    /** getBlockState */
    public BlockState m_8055_(BlockPos pos) {
        return AIR;
    }

    /** playSound: the stand-in has no speakers, so a sound is heard by no one */
    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
    }

    public void addDrop(BlockPos pos, ItemStack stack) {
        drops.add(stack);
    }

    /** The stacks dropped in this level, oldest first. */
    public List<ItemStack> drops() {
        return drops;
    }
}
