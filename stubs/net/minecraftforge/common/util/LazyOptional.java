// Stand-in for Forge 1.20.1 (the host): only what this mod calls.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Supplier;

import javax.annotation.Nullable;

/** A capability value made on first use, or none. */
public final class LazyOptional<T> {

    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    @Nullable
    private Supplier<? extends T> supplier;
    @Nullable
    private T value;

    private LazyOptional(@Nullable Supplier<? extends T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) {
        return new LazyOptional<>(supplier);
    }

    public static <T> LazyOptional<T> empty() {
        return EMPTY.cast();
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    public boolean isPresent() {
        return supplier != null;
    }

    public Optional<T> resolve() {
        // A supplier that returns null gives an empty Optional here and is asked again on the next
        // call; Forge throws instead.
        if (supplier != null && value == null) {
            value = supplier.get();
        }
        return Optional.ofNullable(value);
    }
}
