// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.world.entity;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

/** Something in a level, with a position and the capabilities mods attached when it was made. */
public abstract class Entity implements ICapabilityProvider {

    private final Level level;
    /** The stand-in moves no one: every entity stands at the origin. */
    private final Vec3 position = new Vec3(0, 0, 0);
    private final Map<ResourceLocation, ICapabilityProvider> capabilities;
    /** False once the entity is removed: its capabilities then answer empty until revived. */
    private boolean capabilitiesValid = true;

    protected Entity(Level level) {
        this.level = level;
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        this.capabilities = Map.copyOf(event.getCapabilities());
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    /** blockPosition */
    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(position.x()), (int) Math.floor(position.y()), (int) Math.floor(position.z()));
    }

    /** distanceToSqr */
    public double m_20238_(Vec3 point) {
        return position.distanceToSqr(point);
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        if (!capabilitiesValid) {
            return LazyOptional.empty();
        }
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) {
                return found;
            }
        }
        return LazyOptional.empty();
    }

    public void invalidateCaps() {
        capabilitiesValid = false;
    }

    public void reviveCaps() {
        capabilitiesValid = true;
    }

    /** The saved form of the serializable capabilities, by key, as the host writes them with the entity. */
    @SuppressWarnings("unchecked")
    public CompoundTag saveCapabilities() {
        CompoundTag saved = new CompoundTag();
        capabilities.forEach((key, provider) -> {
            if (provider instanceof INBTSerializable<?> serializable) {
                saved.m_128365_(key.toString(), ((INBTSerializable<Tag>) serializable).serializeNBT());
            }
        });
        return saved;
    }

    /** Loads what {@link #saveCapabilities} wrote. */
    @SuppressWarnings("unchecked")
    public void loadCapabilities(CompoundTag saved) {
        capabilities.forEach((key, provider) -> {
            if (provider instanceof INBTSerializable<?> serializable && saved.m_128441_(key.toString())) {
                ((INBTSerializable<CompoundTag>) serializable).deserializeNBT(saved.m_128469_(key.toString()));
            }
        });
    }
}
