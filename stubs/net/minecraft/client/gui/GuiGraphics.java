// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Draws nothing: it records the text it is asked to draw, so the launcher and tests can read the
 * screen as text. Positions are recorded after the current translation.
 */
public class GuiGraphics {

    /** One piece of text drawn, at its on-screen position; {@code tooltip} marks tooltip lines. */
    public record Text(int x, int y, String text, int colour, boolean tooltip) {}

    private static final int WHITE = 0xFFFFFFFF;

    private final List<Text> texts = new ArrayList<>();
    private int dx;
    private int dy;

    /** Moves the origin of later draws, as the host's pose stack does; undo with the negation. */
    public void translate(int dx, int dy) {
        this.dx += dx;
        this.dy += dy;
    }

    /** @return one {@code (x,y) text} line per text in draw order, tooltip lines prefixed {@code tooltip } */
    public String dump() {
        StringBuilder out = new StringBuilder();
        texts.forEach(t -> out.append(t.tooltip() ? "tooltip (" : "(").append(t.x()).append(',').append(t.y())
                .append(") ").append(t.text()).append('\n'));
        return out.toString();
    }

    private void text(int x, int y, String text, int colour, boolean tooltip) {
        texts.add(new Text(x + dx, y + dy, text, colour, tooltip));
    }

    /** fill: a shape, not text, so nothing is recorded */
    public void m_280509_(int x1, int y1, int x2, int y2, int colour) {
    }

    /** drawString: returns the x where the text ends */
    public int m_280056_(Font font, String text, int x, int y, int colour, boolean shadow) {
        text(x, y, text, colour, false);
        return x + font.m_92895_(text);
    }

    /** drawString of a component */
    public int m_280614_(Font font, Component text, int x, int y, int colour, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, colour, shadow);
    }

    /** renderItem: the icon is recorded as the item's name in brackets; an empty stack draws nothing */
    public void m_280480_(ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) {
            text(x, y, "[" + stack.m_41786_().getString() + "]", WHITE, false);
        }
    }

    /** renderItemDecorations: the count, right-aligned in the slot's corner, only above 1 */
    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        if (stack.m_41613_() > 1) {
            String count = String.valueOf(stack.m_41613_());
            text(x + 17 - font.m_92895_(count), y + 9, count, WHITE, false);
        }
    }

    /** renderTooltip for a stack: its name, then the lines its item appends */
    public void m_280153_(Font font, ItemStack stack, int x, int y) {
        List<Component> lines = new ArrayList<>();
        lines.add(stack.m_41786_());
        var player = Minecraft.m_91087_().f_91074_;
        Level level = player == null ? null : player.m_9236_();
        stack.m_41720_().m_7373_(stack, level, lines, () -> false);
        m_280666_(font, lines, x, y);
    }

    /** renderTooltip */
    public void m_280557_(Font font, Component text, int x, int y) {
        m_280666_(font, List.of(text), x, y);
    }

    /** renderComponentTooltip: lines 10 px apart, up and right of the pointer */
    public void m_280666_(Font font, List<Component> lines, int x, int y) {
        for (int i = 0; i < lines.size(); i++) {
            text(x + 12, y - 12 + i * 10, lines.get(i).getString(), WHITE, true);
        }
    }
}
