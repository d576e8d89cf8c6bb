package com.welvatra.credits.client;

import com.welvatra.credits.api.CreditsApi;
import com.welvatra.credits.api.ReputationApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Client-side strip drawn at the bottom of the player's inventory screen:
 * one plate per featured reputation track, then the credit balance in gold.
 */
@Mod.EventBusSubscriber(modid = "fok_credits", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class InventoryBalanceWidget extends AbstractWidget {

    private static final int WIDTH = 64;
    private static final int GEAR_RIGHT = 168;         // right edge the row aligns to
    private static final int OFFSET_X = 104;           // initial X before the first layout
    private static final int OFFSET_Y = 168;           // Y of the row below the GUI top
    private static final int GAP = 4;                  // fixed breathing room between strip elements
    private static final int HEIGHT = 18;              // one small plate height
    private static final int TEXT_PADDING = 4;         // horizontal text padding per side
    private static final int FILL = 0xF00A1018;
    private static final int BORDER = 0xFF2C7A9E;      // 1px rule
    private static final int GOLD = 0xFFE8B640;

    private static final int CYAN = 0xFF7FD4F0;

    /** One featured track: id, the item that is its icon, and a glyph fallback. */
    private record FeaturedTrack(ResourceLocation id, ResourceLocation icon, String glyph) {}

    /**
     * Featured reputation tracks, rendered as plates left of the balance.
     * A track without a display name on this client renders no plate.
     */
    private static final List<FeaturedTrack> FEATURED_TRACKS = List.of(
            new FeaturedTrack(
                    new ResourceLocation("fok_kaos_missions", "missions_completed"),
                    new ResourceLocation("fok_kaos_missions", "mission_brief"),
                    "\u2714"),
            new FeaturedTrack(
                    new ResourceLocation("fok_kaos_hunter", "contracts_cleared"),
                    new ResourceLocation("fok_kaos_hunter", "bounty_poster"),
                    "\u2620"));

    /** Item icon size in pixels. */
    private static final int ICON = 16;

    /** Resolved icon stacks, cached by item id. */
    private static final Map<ResourceLocation, ItemStack> ICONS = new HashMap<>();

    private final AbstractContainerScreen<?> screen;

    /** One rendered plate: an icon to blit (may be empty), its text, its width, its colour, its tooltip. */
    private record Plate(ItemStack icon, String text, int width, int colour, Component tooltip) {}

    private final List<Plate> plates = new ArrayList<>();
    private Plate hovered;

    private InventoryBalanceWidget(AbstractContainerScreen<?> screen) {
        // Provisional position only; the first render recomputes X and Y from the screen's current
        // origin before anything is drawn.
        super(screen.getGuiLeft() + OFFSET_X, screen.getGuiTop() + OFFSET_Y, WIDTH, HEIGHT,
                Component.m_237119_());
        this.screen = screen;
        this.f_93623_ = false;
    }

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        if (event.getScreen() instanceof InventoryScreen inventory) {
            // Only the player inventory screen gets the strip; other container screens are left
            // alone.
            event.addListener(new InventoryBalanceWidget(inventory));
        }
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        Font font = Minecraft.m_91087_().f_91062_;
        // Compose the row: one plate per featured track, then the balance in gold.
        // Its live width decides the alignment — the bounding box the hover and the
        // dodge both test.
        buildPlates(font);
        // Row width is the sum of plate widths plus one GAP between neighbours. For example,
        // plates of 30, 40 and 64 give 134 + 4 * 2 = 142. The balance plate is always present, so
        // the list is never empty and the GAP count never goes negative.
        int total = plates.stream().mapToInt(Plate::width).sum() + GAP * (plates.size() - 1);
        m_93674_(total);

        // Right-align the row to GEAR_RIGHT, shifted left clear of any overlapping widget.
        int alignedX = clearX(screen.getGuiLeft() + GEAR_RIGHT - total,
                screen.getGuiTop() + OFFSET_Y);
        // Example: GUI left 100 and total 142 put the row at 126, so its right edge lands on 100 +
        // 168 = 268, unless clearX pushed it further left.
        m_252865_(alignedX);
        m_253211_(screen.getGuiTop() + OFFSET_Y);

        // Draw each plate left to right.
        Plate over = null;
        int x = this.m_252754_();
        for (Plate p : plates) {
            drawPlate(graphics, font, p, x, this.m_252907_());
            // Hit test is half-open, so a pointer in the GAP between two plates hovers neither.
            if (mouseX >= x && mouseX < x + p.width() && mouseY >= this.m_252907_()
                    && mouseY < this.m_252907_() + this.f_93619_) {
                over = p;
            }
            x += p.width() + GAP;
        }

        // Refresh the running tooltip only when the hovered plate changes.
        if (over == null ? hovered != null : !over.equals(hovered)) {
            // Plates are records rebuilt every frame, so equals compares by value. The tooltip is
            // replaced only when the hovered plate's text, width, colour or tooltip actually
            // changes.
            hovered = over;
            m_257544_(over == null ? null : Tooltip.m_257550_(over.tooltip()));
        }
    }

    /** Rebuild the plate row: one plate per featured track with a display name, then the balance. */
    private void buildPlates(Font font) {
        // Rebuilt from live state on every render, so balance and reputation changes show on the
        // next frame.
        plates.clear();
        for (FeaturedTrack track : FEATURED_TRACKS) {
            featuredPlate(font, track).ifPresent(plates::add);
        }
        long balance = ClientCreditsState.balance();
        // The balance plate has a fixed width and no icon; its text must fit 64 - 4 * 2 = 56 px or
        // it collapses to the compact form.
        plates.add(new Plate(ItemStack.f_41583_, fit(font, balance, WIDTH - TEXT_PADDING * 2), WIDTH, GOLD,
                Component.m_237110_("inventory.fok_credits.balance.tooltip",
                        CreditsApi.format(balance))));
    }

    /**
     * The plate for one featured track, or empty when the track has no display name
     * on this client. Without its icon item, the plate shows the track's glyph instead.
     */
    private static Optional<Plate> featuredPlate(Font font, FeaturedTrack track) {
        return ReputationApi.displayName(track.id()).map(name -> {
            int value = ClientCreditsState.reputation(track.id().toString());
            // Values of 10,000 and above are compacted, so 12,345 shows as "12.3k"; below that the
            // full grouped figure shows, e.g. "9,999".
            String figure = value >= 10_000 ? compact(value) : String.format(Locale.ROOT, "%,d", value);
            // The static cache is never cleared here. An id that resolved to an empty stack keeps
            // the glyph fallback for as long as the class is loaded.
            ItemStack icon = ICONS.computeIfAbsent(track.icon(), id -> {
                Item item = ForgeRegistries.ITEMS.getValue(id);
                // An unknown id and air both become an empty stack, which selects the glyph text
                // and a plate with no icon space.
                return item == null || item == Items.f_41852_ ? ItemStack.f_41583_ : new ItemStack(item);
            });
            String text = icon.m_41619_() ? track.glyph() + " " + figure : figure;
            int iconPlate = icon.m_41619_() ? 0 : ICON + 2;
            // Icon plate: 18 px for the icon, text, 4 px padding per side, minus 2. With 20 px of
            // text that is 18 + 20 + 8 - 2 = 44. HEIGHT is the floor, so a plate is never narrower
            // than it is tall.
            int plateWidth = Math.max(HEIGHT, iconPlate + font.m_92895_(text)
                    + TEXT_PADDING * 2 - (icon.m_41619_() ? 0 : 2));
            return new Plate(icon, text, plateWidth, CYAN,
                    Component.m_237110_("inventory.fok_credits.track.tooltip",
                            name, String.format(Locale.ROOT, "%,d", value)));
        });
    }

    /**
     * Fill first, then border, then accent ticks; the ticks overdraw the top-left and bottom-right
     * border corners, so this order matters.
     */
    private static void drawPlate(GuiGraphics graphics, Font font, Plate p, int x, int y) {
        int right = x + p.width();
        int bottom = y + HEIGHT;
        int accent = p.colour();
        // Square plate: fill, 1px border, accent corner ticks, content.
        graphics.m_280509_(x, y, right, bottom, FILL);
        graphics.m_280509_(x, y, right, y + 1, BORDER);
        graphics.m_280509_(x, bottom - 1, right, bottom, BORDER);
        graphics.m_280509_(x, y, x + 1, bottom, BORDER);
        graphics.m_280509_(right - 1, y, right, bottom, BORDER);
        graphics.m_280509_(x, y, x + 4, y + 1, accent);
        graphics.m_280509_(x, y, x + 1, y + 4, accent);
        graphics.m_280509_(right - 4, bottom - 1, right, bottom, accent);
        graphics.m_280509_(right - 1, bottom - 4, right, bottom, accent);
        // An icon plate draws the icon with the text beside it; otherwise the text is centred.
        int textY = y + (HEIGHT - 8) / 2;
        // Text sits (18 - 8) / 2 = 5 px below the top. An icon is drawn 1 px inside the border,
        // with its text starting 19 px from the plate's left edge.
        if (!p.icon().m_41619_()) {
            graphics.m_280480_(p.icon(), x + 1, y + 1);
            graphics.m_280056_(font, p.text(), x + 1 + ICON + 2, textY, accent, false);
        } else {
            int textX = x + (p.width() - font.m_92895_(p.text())) / 2;
            graphics.m_280056_(font, p.text(), textX, textY, accent, false);
        }
    }

    /**
     * Shift {@code x} leftward until this widget no longer intersects any other visible
     * widget on the screen at the given {@code y}. Iterates until stable, since
     * moving clear of one widget can land on another.
     */
    private int clearX(int x, int y) {
        // Ends because every shift sets x to some widget's left minus GAP minus this width, which
        // is strictly less than before. x only decreases, so it eventually clears every widget.
        boolean moved = true;
        while (moved) {
            moved = false;
            for (GuiEventListener child : screen.m_6702_()) {
                // Skips itself and any listener that is not a widget; a widget failing the flag
                // test is ignored for the dodge.
                if (child == this || !(child instanceof AbstractWidget widget) || !widget.f_93624_) {
                    continue;
                }
                // Strict comparisons, so widgets that only touch an edge do not count as
                // overlapping.
                boolean overlaps = widget.m_252754_() < x + this.f_93618_ && widget.m_252754_() + widget.m_5711_() > x
                        && widget.m_252907_() < y + this.f_93619_ && widget.m_252907_() + widget.m_93694_() > y;
                if (overlaps) {
                    // Example: a widget at x 200 and a row 142 wide move the row to 200 - 4 - 142
                    // = 54.
                    x = widget.m_252754_() - GAP - this.f_93618_;
                    moved = true;
                }
            }
        }
        return x;
    }

    /** Format a balance to fit {@code maxWidth}: full figure, else "₭ 1.2M". */
    static String fit(Font font, long value, int maxWidth) {
        String full = CreditsApi.format(value);
        // Full formatted figure when it fits; otherwise the ₭ mark plus the compact magnitude.
        if (font.m_92895_(full) <= maxWidth) {
            return full;
        }
        return CreditsApi.SYMBOL + " " + compact(value);
    }

    /** Compact magnitude: 1234 → 1.2k, 1500000 → 1.5M. Truncates, never rounds up. */
    static String compact(long value) {
        String[] units = {"k", "M", "B", "T", "Q"};
        double v = value;
        int unit = -1;
        // Stops at the last unit, so huge values stay above 1000. Long.MAX_VALUE divides five
        // times to about 9223.37 and shows as "9223Q".
        while (Math.abs(v) >= 1000 && unit < units.length - 1) {
            v /= 1000;
            unit++;
        }
        if (unit < 0) {
            return Long.toString(value);
        }
        String number;
        // Three-digit magnitudes drop the decimal: 999,999 gives v ≈ 999.999, floored to "999k".
        if (Math.abs(v) >= 100) {
            number = String.format(Locale.ROOT, "%.0f", Math.floor(v));
        } else {
            number = String.format(Locale.ROOT, "%.1f", Math.floor(v * 10) / 10);
        }
        // Strips a trailing ".0": 1000 formats as "1.0" and becomes "1k".
        if (number.endsWith(".0")) {
            number = number.substring(0, number.length() - 2);
        }
        return number + units[unit];
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
        // Narration reads the balance and each named track fresh instead of using the render-built
        // plates. The balance comes first and each track is joined after it, the reverse of the
        // on-screen order.
        Component narration = Component.m_237110_("inventory.fok_credits.balance.tooltip",
                CreditsApi.format(ClientCreditsState.balance()));
        for (FeaturedTrack track : FEATURED_TRACKS) {
            var name = ReputationApi.displayName(track.id());
            if (name.isPresent()) {
                narration = Component.m_237110_(
                        "inventory.fok_credits.narration.joined", narration,
                        Component.m_237110_("inventory.fok_credits.track.tooltip",
                                name.get(),
                                String.format(Locale.ROOT, "%,d",
                                        ClientCreditsState.reputation(track.id().toString()))));
            }
        }
        output.m_169146_(NarratedElementType.TITLE, narration);
    }
}
