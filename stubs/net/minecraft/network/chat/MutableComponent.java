// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

/** A component that can be styled and appended to. */
public class MutableComponent implements Component {

    /** What a component says before its siblings. */
    sealed interface Contents permits Literal, Translatable {
        String text();
    }

    record Literal(String value) implements Contents {
        @Override
        public String text() {
            return value;
        }
    }

    record Translatable(String key, @Nullable String fallback, List<Object> args) implements Contents {
        @Override
        public String text() {
            Object[] resolved = args.stream().map(a -> a instanceof Component c ? c.getString() : a).toArray();
            return Language.format(key, fallback, resolved);
        }
    }

    private final Contents contents;
    private final List<Component> siblings = new ArrayList<>();
    @Nullable
    private ChatFormatting style;

    MutableComponent(Contents contents) {
        this.contents = contents;
    }

    /** withStyle */
    public MutableComponent m_130940_(ChatFormatting formatting) {
        // Replaces any earlier formatting, whereas the host's withStyle merges the formatting into
        // the existing style, so bold then red keeps both there.
        style = formatting;
        return this;
    }

    /** append */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /** append a literal */
    public MutableComponent m_130946_(String text) {
        return m_7220_(Component.m_237113_(text));
    }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(contents);
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder text = new StringBuilder(contents.text());
        siblings.forEach(s -> text.append(s.getString()));
        return text.toString();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MutableComponent c && c.contents.equals(contents)
                && c.siblings.equals(siblings) && c.style == style;
    }

    @Override
    public int hashCode() {
        return Objects.hash(contents, siblings, style);
    }

    @Override
    public String toString() {
        // This gives the plain text, whereas the host's toString prints the component's structure.
        return getString();
    }
}
