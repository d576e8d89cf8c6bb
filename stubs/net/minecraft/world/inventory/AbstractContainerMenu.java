// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.world.inventory;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** A menu open on a player, on the server and mirrored on the client under the same id. */
public abstract class AbstractContainerMenu {

    @Nullable
    private final MenuType<?> type;
    /** containerId */
    public final int f_38840_;

    protected AbstractContainerMenu(@Nullable MenuType<?> type, int containerId) {
        this.type = type;
        this.f_38840_ = containerId;
    }

    @Nullable
    public MenuType<?> getType() {
        return type;
    }

    /** quickMoveStack: a shift-click on {@code index} */
    public abstract ItemStack m_7648_(Player player, int index);

    /** stillValid */
    public abstract boolean m_6875_(Player player);
}
