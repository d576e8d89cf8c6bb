// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.server.network;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

/**
 * The server's end of a player's connection. The client at the other end is the local
 * {@link Minecraft} for the player who plays here, and none (packets go out and are not read
 * here) for the others.
 */
public class ServerGamePacketListenerImpl {

    private final ServerPlayer player;
    @Nullable
    private final Minecraft client;

    public ServerGamePacketListenerImpl(ServerPlayer player, @Nullable Minecraft client) {
        this.player = player;
        this.client = client;
    }

    public ServerPlayer player() {
        return player;
    }

    @Nullable
    public Minecraft client() {
        return client;
    }

    /** Sends the player's slots: the local client's inventory takes copies of the stacks. */
    public void syncSlots() {
        if (client != null && client.f_91074_ != null) {
            for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
                client.f_91074_.m_150109_().setItem(slot, player.m_150109_().m_8020_(slot).m_41777_());
            }
        }
    }

    /** The server closed the player's menu: the local client closes its screen too. */
    public void menuClosed() {
        if (client != null && client.f_91074_ != null) {
            client.f_91074_.clientSideCloseContainer();
        }
    }
}
