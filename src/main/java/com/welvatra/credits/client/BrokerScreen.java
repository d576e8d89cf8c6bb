/*
 * Draws the broker panel by hand and turns clicks into BrokerActionPacket messages for the server;
 * it never changes balance or offers itself. Offer rows come from the menu's getOffers(), while
 * balance, reputation and ledger come from ClientCreditsState, and every frame reads both again.
 * The offers and ledger tabs share one scroll index: the scroll handler only floors it at zero,
 * and the active tab's render clamps it to the list length. Stepper quantities are kept per offer
 * key, clamped on every read and dropped after a buy. Drawing, tooltips and click tests all use
 * the same geometry helpers, so they must stay in step.
 */
package com.welvatra.credits.client;

import com.welvatra.credits.api.CreditsApi;
import com.welvatra.credits.api.PayoutSource;
import com.welvatra.credits.api.ReputationApi;
import com.welvatra.credits.broker.BrokerMenu;
import com.welvatra.credits.broker.BrokerOffer;
import com.welvatra.credits.broker.BrokerService;
import com.welvatra.credits.broker.OfferView;
import com.welvatra.credits.capability.LedgerEntry;
import com.welvatra.credits.network.BrokerActionPacket;
import com.welvatra.credits.network.ModNetworking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * Custom-drawn broker UI: an offers tab and a ledger tab, offer rows with buy, quantity and sell buttons,
 * and a requirement tooltip showing progress per track. Buttons send action packets to the server.
 */
public class BrokerScreen extends AbstractContainerScreen<BrokerMenu> {

    private static final int WIDTH = 256;
    private static final int HEIGHT = 214;
    /**
     * The offer list starts at y 34 and holds 7 rows of 22 px, so it ends at y 34 + 7 × 22 = 188.
     */
    private static final int LIST_TOP = 34;
    private static final int ROW_HEIGHT = 22;
    private static final int VISIBLE_ROWS = 7;
    private static final int BUTTON_WIDTH = 44;
    private static final int BUTTON_HEIGHT = 14;
    private static final int STEP_WIDTH = 10;
    private static final int QUANTITY_WIDTH = 18;
    /**
     * The minus button, quantity box and plus button sit side by side: 10 + 18 + 10 = 38 px.
     */
    private static final int STEPPER_WIDTH = STEP_WIDTH * 2 + QUANTITY_WIDTH;
    /**
     * Step used by a stepper click when Screen.m_96638_() is true; it is also passed to the
     * quantity hint tooltip.
     */
    private static final int SHIFT_STEP = 8;

    private static final int PANEL = 0xF0161A1F;
    private static final int PANEL_EDGE = 0xFF3A4450;
    private static final int ROW = 0xFF20262D;
    private static final int ROW_HOVER = 0xFF2A323B;
    private static final int TEXT = 0xFFE6E6E6;
    private static final int MUTED = 0xFF8A949E;
    private static final int GOLD = 0xFFE8B640;
    private static final int RED = 0xFFD9534F;
    private static final int GREEN = 0xFF5CB85C;
    private static final int BUTTON = 0xFF3B6EA5;
    private static final int BUTTON_DISABLED = 0xFF3A3F45;

    private static final int BACK_WIDTH = 50;

    /**
     * False shows the offers tab, true shows the ledger tab.
     */
    private boolean ledgerTab;
    /**
     * Index of the first shown row. Both tabs use it, so switchTab resets it.
     */
    private int scroll;
    /**
     * Both fields stay null unless the menu had chips enabled at init, so every use of
     * withdrawAmount checks it for null first.
     */
    private EditBox withdrawAmount;
    private Button withdrawButton;
    /**
     * Chosen buy quantity per offer key, with 1 when no entry exists. A stored value can exceed
     * what is allowed now, because quantity() clamps it again on each read.
     */
    private final Map<String, Integer> quantities = new HashMap<>();

    public BrokerScreen(BrokerMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        f_97726_ = WIDTH;
        f_97727_ = HEIGHT;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The back button sits at the top right: x = left + 256 - 8 - 50 = left + 198. This
        // matches the 8 px right margin of the balance text. It sends BACK with an empty key and
        // amount 0.
        if (f_97732_.hasReturn()) {
            m_142416_(Button.m_253074_(Component.m_237115_("broker.fok_credits.back"),
                            b -> ModNetworking.sendToServer(new BrokerActionPacket(BrokerActionPacket.Action.BACK, "", 0)))
                    .m_252987_(f_97735_ + WIDTH - 8 - BACK_WIDTH, f_97736_ + 18, BACK_WIDTH, 14).m_253136_());
        }
        if (f_97732_.chipsEnabled()) {
            // The withdraw row sits 22 px above the panel bottom, with the box at x 8..78 and the
            // button at x 82..152.
            int bottom = f_97736_ + HEIGHT - 22;
            withdrawAmount = new EditBox(f_96547_, f_97735_ + 8, bottom, 70, 16,
                    Component.m_237115_("broker.fok_credits.withdraw_amount"));
            // The predicate accepts only empty text or all-digit text of up to 12 characters. Any
            // value it lets through parses as a long, since 12 digits stay far below the 19 digits
            // of Long.MAX_VALUE.
            withdrawAmount.m_94153_(v -> v.isEmpty() || (v.chars().allMatch(Character::isDigit) && v.length() <= 12));
            withdrawAmount.m_257771_(Component.m_237115_("broker.fok_credits.withdraw_hint"));
            m_142416_(withdrawAmount);
            withdrawButton = m_142416_(Button.m_253074_(Component.m_237115_("broker.fok_credits.withdraw"),
                    b -> withdraw()).m_252987_(f_97735_ + 82, bottom, 70, 16).m_253136_());
        }
    }

    private void withdraw() {
        // No packet is sent when there is no withdraw row or the box is empty.
        if (withdrawAmount == null || withdrawAmount.m_94155_().isEmpty()) {
            return;
        }
        // The box is cleared whether parsing succeeds or fails, so the same entry is not sent
        // twice.
        try {
            long amount = Long.parseLong(withdrawAmount.m_94155_());
            ModNetworking.sendToServer(new BrokerActionPacket(BrokerActionPacket.Action.WITHDRAW, "", amount));
            withdrawAmount.m_94144_("");
        } catch (NumberFormatException ignored) {
            withdrawAmount.m_94144_("");
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        // The tooltip is drawn after super so it lands on top of everything the panel draws. The
        // ledger tab has no tooltip.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        if (!ledgerTab) {
            renderOfferTooltip(graphics, mouseX, mouseY);
        }
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // The edge rectangle is 1 px larger on every side. The panel fill then covers all of it
        // except that 1 px border.
        graphics.m_280509_(f_97735_ - 1, f_97736_ - 1, f_97735_ + WIDTH + 1, f_97736_ + HEIGHT + 1, PANEL_EDGE);
        graphics.m_280509_(f_97735_, f_97736_, f_97735_ + WIDTH, f_97736_ + HEIGHT, PANEL);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // This method draws in panel-local coordinates. The title sits at (8, 7), and the balance
        // is right-aligned to end 8 px from the right edge.
        graphics.m_280614_(f_96547_, f_96539_, 8, 7, TEXT, false);
        String balance = CreditsApi.format(ClientCreditsState.balance());
        graphics.m_280056_(f_96547_, balance, WIDTH - 8 - f_96547_.m_92895_(balance), 7, GOLD, false);

        drawTab(graphics, Component.m_237115_("broker.fok_credits.tab.offers"), 8, !ledgerTab);
        drawTab(graphics, Component.m_237115_("broker.fok_credits.tab.ledger"), 60, ledgerTab);

        if (ledgerTab) {
            renderLedger(graphics);
        } else {
            // The mouse position is shifted by f_97735_ and f_97736_ so that row hover tests use
            // the same local coordinates as the drawing.
            renderOffers(graphics, mouseX - f_97735_, mouseY - f_97736_);
        }
    }

    private void drawTab(GuiGraphics graphics, Component label, int x, boolean active) {
        // Each tab is 48 × 12 px at y 19..31. m_6375_ tests the same spans (x 8..56 and 60..108),
        // so change both together.
        graphics.m_280509_(x, 19, x + 48, 31, active ? ROW_HOVER : ROW);
        graphics.m_280614_(f_96547_, label, x + (48 - f_96547_.m_92852_(label)) / 2, 21,
                active ? TEXT : MUTED, false);
    }

    private void renderOffers(GuiGraphics graphics, int mouseX, int mouseY) {
        List<OfferView> offers = f_97732_.getOffers();
        if (offers.isEmpty()) {
            graphics.m_280614_(f_96547_, Component.m_237115_("broker.fok_credits.empty"), 8, LIST_TOP + 4, MUTED, false);
            return;
        }
        // Clamps scroll to 0..size - 7. For example, 10 offers allow scroll 0..3, and 5 offers
        // allow only 0. This also undoes any over-scroll left by the wheel handler.
        scroll = Mth.m_14045_(scroll, 0, Math.max(0, offers.size() - VISIBLE_ROWS));
        for (int i = 0; i < VISIBLE_ROWS && scroll + i < offers.size(); i++) {
            OfferView offer = offers.get(scroll + i);
            int y = LIST_TOP + i * ROW_HEIGHT;
            // The hover area stops 2 px short of the next row, matching the row fill below.
            boolean hover = mouseX >= 4 && mouseX < WIDTH - 4 && mouseY >= y && mouseY < y + ROW_HEIGHT - 2;
            graphics.m_280509_(4, y, WIDTH - 4, y + ROW_HEIGHT - 2, hover ? ROW_HOVER : ROW);

            boolean stepper = hasStepper(offer);
            int quantity = quantity(offer);
            // The icon count is offer.stack().m_41613_() times quantity, capped at 999. For
            // example, 4 × 8 shows 32.
            ItemStack shown = offer.stack().m_255036_(Math.min(offer.stack().m_41613_() * quantity, 999));
            graphics.m_280480_(shown, 8, y + 2);
            graphics.m_280370_(f_96547_, shown, 8, y + 2);

            // Name and detail text must stop before the leftmost button. With a sell button and a
            // stepper, right = 116, leaving 116 - 32 = 84 px, which is under the 110 and 118 caps.
            int right = offer.sell() > 0 ? sellX(stepper) : stepper ? stepperX() : buyX();
            int textWidth = right - 32;
            // An offer is available when its requirements are met and at least one unit is left.
            // Otherwise the name is greyed and the buy and stepper buttons are disabled.
            boolean available = offer.requirementsMet() && offer.stockLeft() > 0;
            Component name = offer.stack().m_41786_();
            graphics.m_280056_(f_96547_, f_96547_.m_92834_(name.getString(), Math.min(110, textWidth)),
                    28, y + 2, available ? TEXT : MUTED, false);

            Component detail;
            int detailColour;
            // Uses the first case that holds: unmet requirements, a sell-only offer, limited stock
            // (red once stockLeft reaches 0), or else a blank line.
            if (!offer.requirementsMet()) {
                detail = requirementText(offer.requires());
                detailColour = MUTED;
            } else if (!offer.buyable()) {
                detail = Component.m_237115_("broker.fok_credits.buys_only");
                detailColour = MUTED;
            } else if (offer.stock() > 0) {
                detail = Component.m_237110_("broker.fok_credits.stock_left",
                        offer.stockLeft(), offer.stock());
                detailColour = offer.stockLeft() > 0 ? MUTED : RED;
            } else {
                detail = Component.m_237119_();
                detailColour = MUTED;
            }
            graphics.m_280056_(f_96547_, f_96547_.m_92834_(detail.getString(), Math.min(118, textWidth)),
                    28, y + 11, detailColour, false);

            if (offer.buyable()) {
                // total = price × quantity. For example, price 30 at quantity 8 costs 240. With a
                // client balance of 200, the button is disabled but keeps a red label.
                long total = offer.price() * quantity;
                boolean affordable = ClientCreditsState.balance() >= total;
                drawButton(graphics, buyX(), y + 3, BUTTON_WIDTH, CreditsApi.format(total),
                        available && affordable, available && !affordable ? RED : TEXT);
            }
            if (stepper) {
                // Minus is enabled above 1, and plus is enabled below maxQuantity.
                drawStepper(graphics, y + 3, quantity, available, quantity > 1, quantity < maxQuantity(offer));
            }
            if (offer.sell() > 0) {
                // The sell button is always drawn enabled, in GREEN, with the amount prefixed by
                // "+".
                drawButton(graphics, sellX(stepper), y + 3, BUTTON_WIDTH,
                        "+" + CreditsApi.format(offer.sell()), true, GREEN);
            }
        }
        if (offers.size() > VISIBLE_ROWS) {
            // The range is 1-based: scroll 3 over 10 offers reads "4–10 / 10".
            String page = (scroll + 1) + "–" + Math.min(offers.size(), scroll + VISIBLE_ROWS) + " / " + offers.size();
            graphics.m_280056_(f_96547_, page, WIDTH - 8 - f_96547_.m_92895_(page), 196, MUTED, false);
        }
    }

    private void drawButton(GuiGraphics graphics, int x, int y, int width, String label, boolean enabled, int textColour) {
        graphics.m_280509_(x, y, x + width, y + BUTTON_HEIGHT, enabled ? BUTTON : BUTTON_DISABLED);
        // A disabled label is muted, except the red of an unaffordable price.
        graphics.m_280056_(f_96547_, label, x + (width - f_96547_.m_92895_(label)) / 2, y + 3,
                enabled || textColour == RED ? textColour : MUTED, false);
    }

    private void drawStepper(GuiGraphics graphics, int y, int quantity, boolean available,
            boolean canLower, boolean canRaise) {
        // Minus spans stepperX..+10, the quantity box takes the next 18 px, and plus takes the
        // last 10 px. m_6375_ tests the same spans.
        int x = stepperX();
        drawButton(graphics, x, y, STEP_WIDTH, "-", available && canLower, TEXT);
        String label = String.valueOf(quantity);
        graphics.m_280509_(x + STEP_WIDTH, y, x + STEP_WIDTH + QUANTITY_WIDTH, y + BUTTON_HEIGHT, ROW_HOVER);
        graphics.m_280056_(f_96547_, label, x + STEP_WIDTH + (QUANTITY_WIDTH - f_96547_.m_92895_(label)) / 2, y + 3,
                available ? TEXT : MUTED, false);
        drawButton(graphics, x + STEP_WIDTH + QUANTITY_WIDTH, y, STEP_WIDTH, "+", available && canRaise, TEXT);
    }

    private static int buyX() {
        // The buy button is right-aligned: 256 - 8 - 44 = 204, so it spans 204..248.
        return WIDTH - 8 - BUTTON_WIDTH;
    }

    private static int stepperX() {
        // The stepper ends 2 px left of the buy button: 204 - 2 - 38 = 164.
        return buyX() - 2 - STEPPER_WIDTH;
    }

    private static int sellX(boolean stepper) {
        // The sell button sits 4 px left of the stepper or the buy button: x 116 with a stepper,
        // 156 without.
        return (stepper ? stepperX() : buyX()) - 4 - BUTTON_WIDTH;
    }

    private static boolean hasStepper(OfferView offer) {
        // A stepper appears only when more than one unit could be bought, so an offer with one
        // unit left always uses quantity 1.
        return offer.buyable() && offer.requirementsMet() && offer.stockLeft() > 1;
    }

    private static int maxQuantity(OfferView offer) {
        // Computes how many units the client balance covers; for example, balance 250 at price 30
        // gives 8. A non-positive price skips the division, which would divide by zero at price 0.
        long affordable = offer.price() <= 0 ? 1 : ClientCreditsState.balance() / offer.price();
        // The result is further capped by stock left and BrokerService.MAX_QUANTITY, and it is
        // never below 1, even when the balance covers nothing.
        long max = Math.min(Math.min(offer.stockLeft(), BrokerService.MAX_QUANTITY), affordable);
        return (int) Math.max(1, max);
    }

    private int quantity(OfferView offer) {
        if (!hasStepper(offer)) {
            return 1;
        }
        // The stored value is clamped on every read. If the balance or stock shrinks, the used
        // quantity drops without the map being rewritten.
        return Mth.m_14045_(quantities.getOrDefault(offer.key(), 1), 1, maxQuantity(offer));
    }

    private void step(OfferView offer, int delta) {
        // Starts from the clamped quantity and clamps again. A delta of
        // ±BrokerService.MAX_QUANTITY therefore jumps straight to 1 or to maxQuantity.
        quantities.put(offer.key(), Mth.m_14045_(quantity(offer) + delta, 1, maxQuantity(offer)));
    }

    private Component requirementText(List<BrokerOffer.Requirement> requires) {
        // Builds "requires" followed by each requirement as progress/min plus its tracks joined by
        // " + ", with requirements separated by commas. Progress is capped at min, so tracks at 30
        // and 35 against min 50 show 50/50.
        MutableComponent text = Component.m_237115_("broker.fok_credits.requires");
        for (int i = 0; i < requires.size(); i++) {
            BrokerOffer.Requirement requirement = requires.get(i);
            text.m_130946_(i == 0 ? " " : ", ")
                    .m_7220_(Component.m_237113_(Math.min(progress(requirement), requirement.min()) + "/" + requirement.min() + " "));
            for (int t = 0; t < requirement.tracks().size(); t++) {
                ResourceLocation id = requirement.tracks().get(t);
                text.m_130946_(t == 0 ? "" : " + ")
                        .m_7220_(ReputationApi.displayName(id).orElse(Component.m_237113_(id.m_135815_())));
            }
        }
        return text;
    }

    private static int progress(BrokerOffer.Requirement requirement) {
        // Sums the client's reputation over all tracks of the requirement, counting unknown tracks
        // as 0.
        int sum = 0;
        for (ResourceLocation id : requirement.tracks()) {
            sum += ClientCreditsState.reputation(id.toString());
        }
        return sum;
    }

    private List<Component> requirementTooltip(List<BrokerOffer.Requirement> requires) {
        // The first line repeats the summary, then one grey line follows per track with that
        // track's own reputation. A track listed under two requirements therefore appears twice.
        List<Component> lines = new ArrayList<>();
        lines.add(requirementText(requires));
        for (BrokerOffer.Requirement requirement : requires) {
            for (ResourceLocation id : requirement.tracks()) {
                lines.add(Component.m_237110_("broker.fok_credits.requirement_track",
                        ReputationApi.displayName(id).orElse(Component.m_237113_(id.m_135815_())),
                        ClientCreditsState.reputation(id.toString())).m_130940_(ChatFormatting.GRAY));
            }
        }
        return lines;
    }

    private void renderOfferTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
        // Integer division truncates toward zero, so a pointer up to 21 px above LIST_TOP still
        // gives row 0. The explicit LIST_TOP check rejects that case.
        int row = (mouseY - f_97736_ - LIST_TOP) / ROW_HEIGHT;
        int localX = mouseX - f_97735_;
        int index = scroll + row;
        if (mouseY - f_97736_ < LIST_TOP || row < 0 || row >= VISIBLE_ROWS || index >= f_97732_.getOffers().size()) {
            return;
        }
        OfferView offer = f_97732_.getOffers().get(index);
        // There are three hover zones: the icon at x 8..24; the stepper span 164..204, which
        // includes the 2 px gap before buy; and the text area 28..146, used only while
        // requirements are unmet.
        if (localX >= 8 && localX < 24) {
            graphics.m_280153_(f_96547_, offer.stack(), mouseX, mouseY);
        } else if (hasStepper(offer) && localX >= stepperX() && localX < buyX()) {
            graphics.m_280557_(f_96547_,
                    Component.m_237110_("broker.fok_credits.quantity_hint", SHIFT_STEP), mouseX, mouseY);
        } else if (!offer.requirementsMet() && localX >= 28 && localX < 146) {
            graphics.m_280666_(f_96547_, requirementTooltip(offer.requires()), mouseX, mouseY);
        }
    }

    private void renderLedger(GuiGraphics graphics) {
        List<LedgerEntry> ledger = ClientCreditsState.ledger();
        if (ledger.isEmpty()) {
            graphics.m_280614_(f_96547_, Component.m_237115_("broker.fok_credits.ledger_empty"), 8, LIST_TOP + 4, MUTED, false);
            return;
        }
        // The ledger shows 13 lines of 11 px, so rows run from y 34 to 34 + 13 × 11 = 177. It
        // starts at index scroll after the same kind of clamp as the offers tab.
        int lines = 13;
        scroll = Mth.m_14045_(scroll, 0, Math.max(0, ledger.size() - lines));
        for (int i = 0; i < lines && scroll + i < ledger.size(); i++) {
            LedgerEntry entry = ledger.get(scroll + i);
            int y = LIST_TOP + i * 11;
            // The sign is written separately and the magnitude is formatted from the absolute
            // value. For example, -1500 shows "-" plus format(1500), in RED.
            String amount = (entry.amount() >= 0 ? "+" : "-") + CreditsApi.format(Math.abs(entry.amount()));
            graphics.m_280056_(f_96547_, amount, 8, y, entry.amount() >= 0 ? GREEN : RED, false);
            graphics.m_280056_(f_96547_, f_96547_.m_92834_(sourceName(entry.source()).getString(), 150),
                    74, y, TEXT, false);
            String after = CreditsApi.format(entry.balanceAfter());
            graphics.m_280056_(f_96547_, after, WIDTH - 8 - f_96547_.m_92895_(after), y, MUTED, false);
        }
    }

    private static Component sourceName(String source) {
        // If m_135820_ returns null, the raw source text is shown. Otherwise a registered
        // PayoutSource's display name is used, or else a component built from the key "ledger." +
        // m_135827_() + "." + m_135815_() with the raw source as the second argument.
        ResourceLocation id = ResourceLocation.m_135820_(source);
        if (id == null) {
            return Component.m_237113_(source);
        }
        return PayoutSource.get(id)
                .map(PayoutSource::displayName)
                .orElse(Component.m_264568_(
                        "ledger." + id.m_135827_() + "." + id.m_135815_(), source));
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        int localX = (int) mouseX - f_97735_;
        int localY = (int) mouseY - f_97736_;
        // Only button 0 in y 19..31 switches tabs, using the same spans that drawTab draws.
        if (button == 0 && localY >= 19 && localY < 31) {
            if (localX >= 8 && localX < 56) {
                switchTab(false);
                return true;
            }
            if (localX >= 60 && localX < 108) {
                switchTab(true);
                return true;
            }
        }
        // Offer clicks accept button 0 or 1 on the offers tab at or below LIST_TOP. The row is
        // (localY - 34) / 22.
        if ((button == 0 || button == 1) && !ledgerTab && localY >= LIST_TOP) {
            int row = (localY - LIST_TOP) / ROW_HEIGHT;
            // Only the 14 px button band of a row responds. For example, localY 60 gives row 1 and
            // rowY 59, and 60 falls inside 59..73.
            int rowY = LIST_TOP + row * ROW_HEIGHT + 3;
            int index = scroll + row;
            if (row < VISIBLE_ROWS && index < f_97732_.getOffers().size()
                    && localY >= rowY && localY < rowY + BUTTON_HEIGHT) {
                OfferView offer = f_97732_.getOffers().get(index);
                boolean stepper = hasStepper(offer);
                if (stepper && localX >= stepperX() && localX < stepperX() + STEP_WIDTH) {
                    // On minus, button 1 drops straight to 1 through -MAX_QUANTITY. Otherwise the
                    // step is 8 when Screen.m_96638_() is true, else 1.
                    step(offer, button == 1 ? -BrokerService.MAX_QUANTITY : (Screen.m_96638_() ? -SHIFT_STEP : -1));
                    return true;
                }
                // The plus span 192..202 is the last STEP_WIDTH of the stepper, ending 2 px before
                // buyX.
                if (stepper && localX >= buyX() - 2 - STEP_WIDTH && localX < buyX() - 2) {
                    step(offer, button == 1 ? BrokerService.MAX_QUANTITY : (Screen.m_96638_() ? SHIFT_STEP : 1));
                    return true;
                }
                // Outside the stepper, only button 0 acts; every other button goes to super.
                if (button != 0) {
                    return super.m_6375_(mouseX, mouseY, button);
                }
                if (offer.buyable() && localX >= buyX() && localX < buyX() + BUTTON_WIDTH) {
                    // Sends the clamped quantity rather than the raw stored value. The stored
                    // entry is then removed so the stepper starts again at 1.
                    int quantity = quantity(offer);
                    ModNetworking.sendToServer(new BrokerActionPacket(
                            BrokerActionPacket.Action.BUY, offer.key(), quantity));
                    quantities.remove(offer.key());
                    return true;
                }
                if (offer.sell() > 0 && localX >= sellX(stepper) && localX < sellX(stepper) + BUTTON_WIDTH) {
                    // Sell sends the offer key with amount 0.
                    ModNetworking.sendToServer(new BrokerActionPacket(
                            BrokerActionPacket.Action.SELL, offer.key(), 0));
                    return true;
                }
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    private void switchTab(boolean ledger) {
        // Resets scroll so the new tab opens at its first row.
        ledgerTab = ledger;
        scroll = 0;
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Moves one row per event whatever the size of delta; a positive delta moves toward the
        // top. Only the lower bound is applied here, and the next render clamps the upper bound.
        scroll = Math.max(0, scroll - (int) Math.signum(delta));
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // While the withdraw box exists and its m_93696_() is true, keyCode 257 or 335 withdraws.
        // Every code except 256 then stays with the box (its m_7933_ or m_94204_ result) and never
        // reaches super.
        if (withdrawAmount != null && withdrawAmount.m_93696_()) {
            if (keyCode == 257 || keyCode == 335) {
                withdraw();
                return true;
            }
            if (keyCode != 256) {
                return withdrawAmount.m_7933_(keyCode, scanCode, modifiers) || withdrawAmount.m_94204_();
            }
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }
}
