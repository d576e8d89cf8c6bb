// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.client.gui.components.events;

/** Something on a screen that takes the pointer and keys; by default it takes nothing. */
public interface GuiEventListener {

    /** mouseClicked: true when the click was taken */
    default boolean m_6375_(double mouseX, double mouseY, int button) {
        return false;
    }

    /** keyPressed: true when the key was taken */
    default boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    /** A typed character; true when it was taken. */
    default boolean charTyped(char codePoint, int modifiers) {
        return false;
    }

    /** isFocused */
    boolean m_93696_();

    void setFocused(boolean focused);
}
