/*
 * An item that stores a credit amount in its stack tag. create writes the amount, value reads it
 * back, and using the item on the server pays it into the player's account as a chip deposit. The
 * cap applied by CreditsApi.pay decides whether the chip is used up, shrunk to the remainder, or
 * kept untouched.
 */
package com.welvatra.credits.item;

import com.welvatra.credits.api.CreditsApi;
import com.welvatra.credits.api.PayoutSource;
import com.welvatra.credits.registry.ModItems;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Credit chip: carries a credit amount as an item. Using it deposits the amount into the
 * player's account.
 */
public class CreditChipItem extends Item {

    /**
     * Tag key holding the chip's value as a long. create, value and the partial-redemption branch
     * all read or write this key.
     */
    public static final String TAG_VALUE = "FokCredits";

    public CreditChipItem(Properties properties) {
        super(properties);
    }

    /** A chip holding {@code value} credits. */
    public static ItemStack create(long value) {
        ItemStack stack = new ItemStack(ModItems.CREDIT_CHIP.get());
        stack.m_41784_().m_128356_(TAG_VALUE, value);
        return stack;
    }

    public static long value(ItemStack stack) {
        // A stack without a tag reads as 0, and a negative stored value is clamped to 0.
        return stack.m_41783_() == null ? 0 : Math.max(0, stack.m_41783_().m_128454_(TAG_VALUE));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Only the server-side player gets paid. On the client the stack comes back with no
        // deposit.
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        }
        long value = value(stack);
        long deposited = CreditsApi.pay(serverPlayer, value, PayoutSource.CHIP_DEPOSIT.id());
        // Covers both a zero-value chip, which pay refuses, and an account already at the cap. In
        // both cases the chip stays as it is.
        if (deposited <= 0) {
            serverPlayer.m_5661_(
                    Component.m_237115_("item.fok_credits.credit_chip.full"), true);
            return InteractionResultHolder.m_19100_(stack);
        }
        // Example: a 500 chip with 10 credits of headroom deposits 10, and the chip's value is
        // rewritten to 490.
        if (deposited < value) {
            // Partial redemption at the cap: keep the chip, burn the redeemed part.
            stack.m_41784_().m_128356_(TAG_VALUE, value - deposited);
        } else {
            // The whole value was credited, so one chip leaves the stack.
            stack.m_41774_(1);
        }
        serverPlayer.m_5661_(
                Component.m_237110_("item.fok_credits.credit_chip.deposited", CreditsApi.format(deposited)), true);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11871_, SoundSource.PLAYERS, 0.6F, 1.4F);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Shows the chip's clamped value through the same formatter used for balances.
        tooltip.add(Component.m_237113_(CreditsApi.format(value(stack))).m_130940_(ChatFormatting.GOLD));
        tooltip.add(Component.m_237115_("item.fok_credits.credit_chip.hint").m_130940_(ChatFormatting.GRAY));
    }
}
