// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.client.gui.components;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/** A one-line text field; typing appends at the end, and a filter can refuse an edit. */
public class EditBox extends AbstractWidget {

    private final Font font;
    private String value = "";
    private Predicate<String> filter = v -> true;
    @Nullable
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /** setFilter: later edits that would give a refused value are dropped */
    public void m_94153_(Predicate<String> filter) {
        this.filter = filter;
    }

    /** setHint: shown while the box is empty and unfocused */
    public void m_257771_(Component hint) {
        this.hint = hint;
    }

    /** getValue */
    public String m_94155_() {
        return value;
    }

    /** setValue: set as is, not filtered */
    public void m_94144_(String value) {
        this.value = value;
    }

    /** canConsumeInput */
    public boolean m_94204_() {
        return f_93624_ && m_93696_();
    }

    private void edit(String candidate) {
        if (filter.test(candidate)) {
            value = candidate;
        }
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        if (!m_94204_()) {
            return false;
        }
        edit(value + codePoint);
        return true;
    }

    /** keyPressed: Backspace (259) deletes the last character */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!m_94204_() || keyCode != 259) {
            return false;
        }
        if (!value.isEmpty()) {
            edit(value.substring(0, value.offsetByCodePoints(value.length(), -1)));
        }
        return true;
    }

    /** renderWidget: the value, or the hint */
    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_() + 4;
        int y = m_252907_() + (f_93619_ - 8) / 2;
        if (value.isEmpty() && !m_93696_() && hint != null) {
            graphics.m_280614_(font, hint, x, y, 0xFF707070, false);
        } else {
            graphics.m_280056_(font, value, x, y, 0xFFE0E0E0, true);
        }
    }

    /** updateWidgetNarration */
    @Override
    protected void m_168797_(NarrationElementOutput output) {
        output.m_169146_(NarratedElementType.TITLE, message);
    }
}
