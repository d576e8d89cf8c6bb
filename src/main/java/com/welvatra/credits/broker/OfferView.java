package com.welvatra.credits.broker;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * The client's view of one offer, with the player-specific evaluation baked in: whether the
 * requirements are met, and today's bought amount against the stock limit. A non-positive
 * {@code stock} means unlimited.
 */
public record OfferView(
        String key,
        ItemStack stack,
        long price,
        long sell,
        int stock,
        int boughtToday,
        List<BrokerOffer.Requirement> requires,
        boolean requirementsMet) {

    /** True when the offer can be bought at all (priced > 0). */
    public boolean buyable() {
        // A price of 0 or less hides the buy action but can still allow selling through sell.
        return price > 0;
    }

    /** Remaining stock units today; {@link Integer#MAX_VALUE} when unlimited. */
    public int stockLeft() {
        // Example: stock 5 with 7 bought today gives 0, not -2.
        return stock <= 0 ? Integer.MAX_VALUE : Math.max(0, stock - boughtToday);
    }

    /**
     * Field order and encodings must mirror read(). A change on one side breaks decoding of every
     * later field and offer.
     */
    public void write(FriendlyByteBuf buf) {
        buf.m_130070_(key);
        buf.m_130055_(stack);
        buf.m_130103_(price);
        buf.m_130103_(sell);
        buf.m_130130_(stock);
        buf.m_130130_(boughtToday);
        buf.m_236828_(requires, (b, req) -> {
            b.m_236828_(req.tracks(), (t, id) -> t.m_130085_(id));
            b.m_130130_(req.min());
        });
        buf.writeBoolean(requirementsMet);
    }

    public static OfferView read(FriendlyByteBuf buf) {
        String key = buf.m_130277_();
        ItemStack stack = buf.m_130267_();
        long price = buf.m_130258_();
        long sell = buf.m_130258_();
        int stock = buf.m_130242_();
        int boughtToday = buf.m_130242_();
        // Each requirement is read as its track list followed by the minimum, matching the nesting
        // in write().
        List<BrokerOffer.Requirement> requires = buf.m_236838_(ArrayList::new, b -> {
            List<ResourceLocation> tracks = b.m_236838_(
                    ArrayList::new, FriendlyByteBuf::m_130281_);
            return new BrokerOffer.Requirement(tracks, b.m_130242_());
        });
        // The requirement list is made immutable.
        return new OfferView(key, stack, price, sell, stock, boughtToday,
                List.copyOf(requires), buf.readBoolean());
    }

    public static void writeList(FriendlyByteBuf buf, List<OfferView> views) {
        buf.m_236828_(views, (b, view) -> view.write(b));
    }

    public static List<OfferView> readList(FriendlyByteBuf buf) {
        return buf.m_236838_(ArrayList::new, OfferView::read);
    }
}
