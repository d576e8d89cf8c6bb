// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

/** A player on the server; {@link #f_8906_} is its connection to a client, null when it has none. */
public class ServerPlayer extends Player {

    /** server */
    public final MinecraftServer f_8924_;
    /** connection */
    @Nullable
    public ServerGamePacketListenerImpl f_8906_;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.f_8924_ = server;
    }

    /** serverLevel */
    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    /** The next menu id, 1 to 100 round. */
    public int nextContainerCounter() {
        containerCounter = containerCounter % 100 + 1;
        return containerCounter;
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        if (f_8906_ != null) {
            f_8924_.console.accept("[" + m_36316_().getName() + (actionBar ? " | action bar] " : "] ")
                    + message.getString());
        }
    }

    @Override
    public void m_6915_() {
        doCloseContainer();
        if (f_8906_ != null) {
            f_8906_.menuClosed();
        }
    }
}
