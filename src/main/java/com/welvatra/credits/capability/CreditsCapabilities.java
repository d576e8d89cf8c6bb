package com.welvatra.credits.capability;

import com.welvatra.credits.CreditsMod;
import com.welvatra.credits.network.ModNetworking;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The per-player account: a {@link PlayerCreditsData} attached to every player as a capability,
 * saved with the player, carried over to the new entity on respawn and sent to the client at
 * login.
 */
@Mod.EventBusSubscriber(modid = CreditsMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CreditsCapabilities {

    public static final Capability<PlayerCreditsData> CREDITS = CapabilityManager.get(new CapabilityToken<>() {});

    /** The key the account is saved under in the player's data; renaming it loses saved accounts. */
    private static final ResourceLocation KEY = new ResourceLocation(CreditsMod.MOD_ID, "credits");

    private CreditsCapabilities() {}

    /** Mod-bus listener: declares the account type. */
    public static void register(RegisterCapabilitiesEvent event) {
        event.register(PlayerCreditsData.class);
    }

    /** @return the player's account, empty when none is attached */
    public static Optional<PlayerCreditsData> get(ServerPlayer player) {
        return player.getCapability(CREDITS).resolve();
    }

    @SubscribeEvent
    public static void attach(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof Player) {
            event.addCapability(KEY, new Provider());
        }
    }

    @SubscribeEvent
    public static void copyOnClone(PlayerEvent.Clone event) {
        // The new entity starts with a blank account, so the old one's is copied over. The old
        // entity is already removed, so its capabilities are revived for the copy.
        event.getOriginal().reviveCaps();
        event.getOriginal().getCapability(CREDITS).resolve().ifPresent(old ->
                event.getEntity().getCapability(CREDITS).resolve().ifPresent(data -> data.copyFrom(old)));
        event.getOriginal().invalidateCaps();
    }

    @SubscribeEvent
    public static void syncOnLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // The client holds no balance until the first sync, so it gets one straight away.
        if (event.getEntity() instanceof ServerPlayer player) {
            ModNetworking.syncCredits(player);
        }
    }

    /** One player's account, saved and loaded with the player. */
    private static final class Provider implements ICapabilitySerializable<CompoundTag> {

        private final PlayerCreditsData data = new PlayerCreditsData();
        private final LazyOptional<PlayerCreditsData> optional = LazyOptional.of(() -> data);

        @Override
        public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
            return cap == CREDITS ? optional.cast() : LazyOptional.empty();
        }

        @Override
        public CompoundTag serializeNBT() {
            return data.save();
        }

        @Override
        public void deserializeNBT(CompoundTag nbt) {
            data.load(nbt);
        }
    }
}
