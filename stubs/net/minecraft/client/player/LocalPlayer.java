// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** The client's own player, with its client-side menu. */
public class LocalPlayer extends Player {

    private final Minecraft minecraft;

    public LocalPlayer(Minecraft minecraft, Level level, GameProfile profile) {
        super(level, profile);
        this.minecraft = minecraft;
    }

    /** Closes the menu here and on the server. */
    @Override
    public void m_6915_() {
        if (minecraft.connection != null) {
            minecraft.connection.player().doCloseContainer();
        }
        clientSideCloseContainer();
    }

    /** Closes the screen and the client's menu. */
    public void clientSideCloseContainer() {
        minecraft.m_91152_(null);
        doCloseContainer();
    }
}
