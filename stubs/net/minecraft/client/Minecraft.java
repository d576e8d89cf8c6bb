// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.client;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

/**
 * The client: its player, its open screen, and its connection to the server that runs in the
 * same process, as in single player. The window is 427 x 240 GUI pixels (1280 x 720 at scale 3).
 */
public class Minecraft {

    public static final int WIDTH = 427;
    public static final int HEIGHT = 240;

    private static Minecraft instance;

    /** font */
    public final Font f_91062_ = new Font();
    /** player */
    @Nullable
    public LocalPlayer f_91074_;
    /** screen */
    @Nullable
    public Screen f_91080_;
    /** The server's end of this client's connection, null while not connected. */
    @Nullable
    public ServerGamePacketListenerImpl connection;

    /** getInstance */
    public static synchronized Minecraft m_91087_() {
        if (instance == null) {
            instance = new Minecraft();
        }
        return instance;
    }

    /** setScreen: the new screen is inited at the window's size */
    public void m_91152_(@Nullable Screen screen) {
        f_91080_ = screen;
        if (screen != null) {
            screen.init(this, WIDTH, HEIGHT);
        }
    }
}
