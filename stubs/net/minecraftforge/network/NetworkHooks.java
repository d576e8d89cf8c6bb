// Stand-in for Forge 1.20.1 (the host): only what this mod calls.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

/** Opening a menu whose client copy needs extra bytes. */
public final class NetworkHooks {

    private NetworkHooks() {}

    /**
     * Opens the provider's menu on the server; the player's client, when it is the local one,
     * builds its copy from the written bytes and opens the screen registered for its type.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        player.doCloseContainer();
        int id = player.nextContainerCounter();
        FriendlyByteBuf data = new FriendlyByteBuf(Unpooled.buffer());
        extraData.accept(data);
        AbstractContainerMenu menu = provider.createMenu(id, player.m_150109_(), player);
        player.f_36096_ = menu;
        Minecraft client = player.f_8906_ == null ? null : player.f_8906_.client();
        if (client != null && client.f_91074_ != null) {
            MenuType type = menu.getType();
            MenuScreens.create(type, client, type.create(id, client.f_91074_.m_150109_(), data), provider.m_5446_());
        }
    }
}
