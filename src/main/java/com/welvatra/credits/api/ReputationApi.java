package com.welvatra.credits.api;

import com.welvatra.credits.capability.CreditsCapabilities;
import com.welvatra.credits.network.ModNetworking;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/**
 * Reputation tracks: mods register a named track and adjust the player's
 * reputation count on it.
 *
 * <p>A track is an id with a display name; each player holds a non-negative
 * count per track.
 */
public final class ReputationApi {

    /** registered tracks, id mapped to display name */
    private static final Map<ResourceLocation, Component> TRACKS = new ConcurrentHashMap<>();

    private ReputationApi() {}

    public static ResourceLocation registerTrack(ResourceLocation id, Component displayName) {
        // The first display name wins. The id is returned either way, so repeat calls are
        // harmless.
        TRACKS.putIfAbsent(id, displayName);
        return id;
    }

    public static Optional<Component> displayName(ResourceLocation track) {
        return Optional.ofNullable(TRACKS.get(track));
    }

    public static Collection<ResourceLocation> tracks() {
        return Collections.unmodifiableSet(TRACKS.keySet());
    }

    /** @return the player's count on {@code track}, {@code 0} if none has been earned */
    public static int get(ServerPlayer player, ResourceLocation track) {
        return CreditsCapabilities.get(player)
                .map(data -> data.getReputation(track))
                .orElse(0);
    }

    /**
     * Add to the count, clamped at zero.
     *
     * @return the new count
     */
    public static int add(ServerPlayer player, ResourceLocation track, int delta) {
        // Example: count 3 with delta -5 gives -2, which set stores as 0.
        return set(player, track, get(player, track) + delta);
    }

    public static int set(ServerPlayer player, ResourceLocation track, int reputation) {
        // Any track id is stored, registered or not. Without a capability nothing is stored, but
        // the clamped value is still returned. Reputation changes post no CreditsChangedEvent.
        int clamped = Math.max(0, reputation);
        CreditsCapabilities.get(player).ifPresent(data -> {
            data.setReputationRaw(track, clamped);
            ModNetworking.syncCredits(player);
        });
        return clamped;
    }

}
