// Stand-in for Forge 1.20.1 (the host): only what this mod calls.
package net.minecraftforge.common;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * A config's keys with their defaults and bounds. Values come from the config file once it is
 * loaded, corrected as the host corrects them: a missing key or a value of the wrong type takes the
 * default, an out-of-range number the nearest bound.
 */
public class ForgeConfigSpec {

    private final Map<String, ConfigValue<?>> values;
    private boolean loaded;

    private ForgeConfigSpec(Map<String, ConfigValue<?>> values) {
        this.values = values;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Loads the values read from the file, by key. */
    public void load(Map<String, Object> read) {
        values.forEach((key, value) -> value.set(read.get(key)));
        loaded = true;
    }

    /** Defines the keys in order. */
    public static class Builder {

        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();

        public Builder comment(String comment) {
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(path, new BooleanValue(defaultValue, v -> v instanceof Boolean b ? b : null));
        }

        public LongValue defineInRange(String path, long defaultValue, long min, long max) {
            return add(path, new LongValue(defaultValue,
                    v -> v instanceof Number n ? Math.max(min, Math.min(max, n.longValue())) : null));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(path, new IntValue(defaultValue,
                    v -> v instanceof Number n ? (int) Math.max(min, Math.min(max, n.longValue())) : null));
        }

        private <V extends ConfigValue<?>> V add(String path, V value) {
            values.put(path, value);
            return value;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(new LinkedHashMap<>(values));
        }
    }

    /** One key's value. */
    public abstract static class ConfigValue<T> {

        private final T defaultValue;
        /** The value read, corrected into range; null when it is missing or has the wrong type. */
        private final Function<Object, T> correct;
        private T value;

        ConfigValue(T defaultValue, Function<Object, T> correct) {
            this.defaultValue = defaultValue;
            this.correct = correct;
            this.value = defaultValue;
        }

        void set(Object read) {
            T corrected = correct.apply(read);
            value = corrected == null ? defaultValue : corrected;
        }

        public T get() {
            return value;
        }

        public T getDefault() {
            return defaultValue;
        }
    }

    /** A boolean key. */
    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Boolean defaultValue, Function<Object, Boolean> correct) {
            super(defaultValue, correct);
        }
    }

    /** A long key. */
    public static class LongValue extends ConfigValue<Long> {
        LongValue(Long defaultValue, Function<Object, Long> correct) {
            super(defaultValue, correct);
        }
    }

    /** An int key. */
    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Integer defaultValue, Function<Object, Integer> correct) {
            super(defaultValue, correct);
        }
    }
}
