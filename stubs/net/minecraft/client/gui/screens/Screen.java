// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * A screen: its widgets, which of them has focus, and how clicks and keys reach them. It is
 * sized and its widgets built each time it is opened.
 */
public abstract class Screen {

    /** Whether Shift is held; the launcher sets it around a shift-click. */
    public static boolean shiftDown;

    /** title */
    protected final Component f_96539_;
    /** font */
    protected Font f_96547_;
    /** minecraft */
    protected Minecraft f_96541_;
    /** width */
    protected int f_96543_;
    /** height */
    protected int f_96544_;
    /** Widgets and other listeners, in the order added; the widgets among them are drawn. */
    private final List<GuiEventListener> children = new ArrayList<>();
    @Nullable
    private GuiEventListener focused;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** Opens at the given size: widgets are rebuilt, then mods may add theirs. */
    public void init(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        children.clear();
        focused = null;
        m_7856_();
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, children::add));
    }

    /** init: builds the widgets; none by default */
    protected void m_7856_() {
    }

    /** addRenderableWidget */
    protected <T extends AbstractWidget> T m_142416_(T widget) {
        children.add(widget);
        return widget;
    }

    /** children */
    public List<? extends GuiEventListener> m_6702_() {
        return children;
    }

    /** render: the widgets in the order they were added */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (GuiEventListener child : children) {
            if (child instanceof AbstractWidget widget) {
                widget.m_88315_(graphics, mouseX, mouseY, partialTick);
            }
        }
    }

    /** renderBackground: the dimmed world behind the screen */
    public void m_280273_(GuiGraphics graphics) {
        graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    /** mouseClicked: the first child that takes the click gets the focus */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : children) {
            if (child.m_6375_(mouseX, mouseY, button)) {
                if (focused != null && focused != child) {
                    focused.setFocused(false);
                }
                child.setFocused(true);
                focused = child;
                return true;
            }
        }
        return false;
    }

    /** keyPressed: Escape (256) closes; other keys go to the focused child */
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256) {
            onClose();
            return true;
        }
        return focused != null && focused.m_7933_(keyCode, scanCode, modifiers);
    }

    /** A typed character goes to the focused child. */
    public boolean charTyped(char codePoint, int modifiers) {
        return focused != null && focused.charTyped(codePoint, modifiers);
    }

    /** mouseScrolled: nothing scrolls by default */
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    /** Closes this screen. */
    public void onClose() {
        f_96541_.m_91152_(null);
    }

    /** hasShiftDown */
    public static boolean m_96638_() {
        return shiftDown;
    }
}
