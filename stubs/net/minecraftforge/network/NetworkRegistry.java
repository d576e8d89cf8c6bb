// Stand-in for Forge 1.20.1 (the host): only what this mod calls.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

/** The mods' network channels. */
public final class NetworkRegistry {

    private static final List<SimpleChannel> CHANNELS = new ArrayList<>();

    private NetworkRegistry() {}

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
                                                 Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        SimpleChannel channel = new SimpleChannel(name, version, clientAccepts, serverAccepts);
        CHANNELS.add(channel);
        return channel;
    }

    /** Whether a client may connect: each side accepts the other's version of every channel. */
    public static boolean versionsMatch() {
        return CHANNELS.stream().allMatch(SimpleChannel::versionsAccepted);
    }
}
