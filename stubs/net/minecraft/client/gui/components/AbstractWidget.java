// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.client.gui.components;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/** A rectangle on a screen that draws itself, takes clicks and may show a tooltip. */
public abstract class AbstractWidget implements GuiEventListener {

    /** width */
    public int f_93618_;
    /** height */
    public int f_93619_;
    /** active: an inactive widget ignores clicks */
    public boolean f_93623_ = true;
    /** visible: a hidden widget neither draws nor takes clicks */
    public boolean f_93624_ = true;
    protected final Component message;
    private int x;
    private int y;
    private boolean focused;
    @Nullable
    private Tooltip tooltip;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    /** getX */
    public int m_252754_() {
        return x;
    }

    /** getY */
    public int m_252907_() {
        return y;
    }

    /** setX */
    public void m_252865_(int x) {
        this.x = x;
    }

    /** setY */
    public void m_253211_(int y) {
        this.y = y;
    }

    /** getWidth */
    public int m_5711_() {
        return f_93618_;
    }

    /** getHeight */
    public int m_93694_() {
        return f_93619_;
    }

    /** setWidth */
    public void m_93674_(int width) {
        f_93618_ = width;
    }

    /** setTooltip: null removes it */
    public void m_257544_(@Nullable Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    /** isFocused */
    @Override
    public boolean m_93696_() {
        return focused;
    }

    @Override
    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    /** render: the widget, then its tooltip if the pointer is over where it now is */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!f_93624_) {
            return;
        }
        m_87963_(graphics, mouseX, mouseY, partialTick);
        // Tested after drawing, since a widget may move or resize itself while it draws.
        if (tooltip != null && contains(mouseX, mouseY)) {
            graphics.m_280557_(Minecraft.m_91087_().f_91062_, tooltip.text(), mouseX, mouseY);
        }
    }

    /** renderWidget */
    protected abstract void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    /** updateWidgetNarration */
    protected abstract void m_168797_(NarrationElementOutput output);

    /** What a screen reader says about this widget. */
    public void updateNarration(NarrationElementOutput output) {
        m_168797_(output);
    }

    /** mouseClicked: a left click inside an active, visible widget */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (f_93623_ && f_93624_ && button == 0 && contains(mouseX, mouseY)) {
            onClick(mouseX, mouseY);
            return true;
        }
        return false;
    }

    /** What a click taken by this widget does; nothing by default. */
    protected void onClick(double mouseX, double mouseY) {
    }

    private boolean contains(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + f_93618_ && mouseY >= y && mouseY < y + f_93619_;
    }
}
