// Stand-in for Forge 1.20.1 (the host): only what this mod calls.
package net.minecraftforge.client.event;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

/** Something that happened to a screen. */
public abstract class ScreenEvent extends Event {

    private final Screen screen;

    protected ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }

    /** A screen built its widgets; mods may add their own. */
    public abstract static class Init extends ScreenEvent {

        private final Consumer<GuiEventListener> add;

        protected Init(Screen screen, Consumer<GuiEventListener> add) {
            super(screen);
            this.add = add;
        }

        /** Adds a listener to the screen; a widget is drawn too. */
        public void addListener(GuiEventListener listener) {
            add.accept(listener);
        }

        /** Posted after the screen's own widgets are built. */
        public static class Post extends Init {

            public Post(Screen screen, Consumer<GuiEventListener> add) {
                super(screen, add);
            }
        }
    }
}
