package com.welvatra.credits.broker;

import com.welvatra.credits.registry.ModMenus;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;

/**
 * The server side of the Broker GUI.
 *
 * <p>The offer list travels in the open packet and can be replaced later
 * through {@link #setOffers}.
 */
public class BrokerMenu extends AbstractContainerMenu {

    /** squared reach within which the menu stays valid */
    private static final double MAX_DISTANCE_SQR = 8 * 8;

    private final ResourceLocation catalogId;

    /** null when the menu has no block anchor */
    @Nullable
    private final BlockPos pos;
    @Nullable
    private final Block block;
    private final boolean chipsEnabled;
    /** where back leads, null when there is no return */
    @Nullable
    private final ResourceLocation returnTo;
    private List<OfferView> offers;

    /**
     * Server-side entry point without back-navigation.
     */
    public BrokerMenu(int id, ResourceLocation catalogId, @Nullable BlockPos pos,
                      @Nullable Block block, boolean chipsEnabled, List<OfferView> offers) {
        this(id, catalogId, pos, block, chipsEnabled, null, offers);
    }

    /**
     * Server-side entry point.
     *
     * @param catalogId    the catalog this menu shows
     * @param returnTo     the Broker to offer back-navigation to, or null
     */
    public BrokerMenu(int id, ResourceLocation catalogId, @Nullable BlockPos pos,
                      @Nullable Block block, boolean chipsEnabled,
                      @Nullable ResourceLocation returnTo, List<OfferView> offers) {
        super(ModMenus.BROKER.get(), id);
        this.catalogId = catalogId;
        this.pos = pos;
        this.block = block;
        this.chipsEnabled = chipsEnabled;
        this.returnTo = returnTo;
        this.offers = offers;
    }

    /** Client-side entry point, reading the open packet's buffer. */
    public BrokerMenu(int id, Inventory inventory, FriendlyByteBuf buffer) {
        // Java evaluates these arguments left to right, which fixes the read order. It must match
        // the server's writes: catalog id, flag and pos, chips flag, flag and returnTo, offers. No
        // block is sent, so the client menu's validity check always passes.
        this(id, buffer.m_130281_(), buffer.readBoolean() ? buffer.m_130135_() : null,
                null, buffer.readBoolean(),
                buffer.readBoolean() ? buffer.m_130281_() : null,
                OfferView.readList(buffer));
    }

    public ResourceLocation getCatalogId() {
        return catalogId;
    }

    /** The Broker's position, null when the menu has no block anchor. */
    @Nullable
    public BlockPos pos() {
        return pos;
    }

    /** The Broker to offer back-navigation to, null when there is none. */
    @Nullable
    public ResourceLocation returnTo() {
        return returnTo;
    }

    public boolean hasReturn() {
        return returnTo != null;
    }

    /** Whether chips are enabled for this menu. */
    public boolean chipsEnabled() {
        return chipsEnabled;
    }

    public List<OfferView> getOffers() {
        return offers;
    }

    /** Replace the offer list with an unmodifiable copy. */
    public void setOffers(List<OfferView> offers) {
        // The constructor keeps the list it is given, whereas this replacement stores a copy.
        this.offers = List.copyOf(offers);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // There are no slots to move between. Returning an empty stack ends the shift-click
        // transfer loop at once.
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        // menus without a block anchor have nothing to walk away from
        if (pos == null || block == null) {
            return true;
        }

        // The menu stays valid only while the same block is still at pos and the player is within
        // sqrt(64), i.e. 8 blocks.
        return player.m_9236_().m_8055_(pos).m_60713_(block)
                && player.m_20238_(Vec3.m_82512_(pos)) <= MAX_DISTANCE_SQR;
    }
}
