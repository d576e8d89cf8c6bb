// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

/** A creative inventory tab and the stacks it lists; its title and icon are not drawn here. */
public final class CreativeModeTab {

    /** What the tab's items are listed for. */
    public static final class ItemDisplayParameters {}

    /** Receives the tab's stacks. */
    public interface Output {
        /** accept */
        void m_246342_(ItemStack stack);
    }

    /** Lists the tab's stacks. */
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    private final DisplayItemsGenerator generator;

    private CreativeModeTab(DisplayItemsGenerator generator) {
        this.generator = generator;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** The stacks the tab lists, built anew as the creative screen does when it opens. */
    public List<ItemStack> getDisplayItems() {
        List<ItemStack> items = new ArrayList<>();
        generator.accept(new ItemDisplayParameters(), items::add);
        return items;
    }

    /** Builds a tab. */
    public static final class Builder {

        private DisplayItemsGenerator generator = (parameters, output) -> {};

        /** title */
        public Builder m_257941_(Component value) {
            return this;
        }

        /** icon */
        public Builder m_257737_(Supplier<ItemStack> value) {
            return this;
        }

        /** displayItems */
        public Builder m_257501_(DisplayItemsGenerator value) {
            generator = value;
            return this;
        }

        /** build */
        public CreativeModeTab m_257652_() {
            return new CreativeModeTab(generator);
        }
    }
}
