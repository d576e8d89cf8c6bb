// Stand-in for Forge 1.20.1 (the host): only what this mod calls.
package net.minecraftforge.common.util;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** A server player that no client is behind: machines and tests act through it. */
public class FakePlayer extends ServerPlayer {

    public FakePlayer(ServerLevel level, GameProfile profile) {
        super(level.getServer(), level, profile);
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        // nobody reads a fake player's messages
    }
}
