// Stand-in for Forge 1.20.1 (the host): only what this mod calls.
package net.minecraftforge.common;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

/**
 * A config's keys with their defaults and bounds. Values come from the config file once it is
 * loaded; a missing or out-of-range value keeps the default, as the host corrects it.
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
            return add(path, new BooleanValue(defaultValue, v -> v instanceof Boolean));
        }

        public LongValue defineInRange(String path, long defaultValue, long min, long max) {
            return add(path, new LongValue(defaultValue,
                    v -> v instanceof Number n && n.longValue() >= min && n.longValue() <= max));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(path, new IntValue(defaultValue,
                    v -> v instanceof Number n && n.longValue() >= min && n.longValue() <= max));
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
        private final Predicate<Object> valid;
        private T value;

        ConfigValue(T defaultValue, Predicate<Object> valid) {
            this.defaultValue = defaultValue;
            this.valid = valid;
            this.value = defaultValue;
        }

        abstract T convert(Object read);

        void set(Object read) {
            value = read != null && valid.test(read) ? convert(read) : defaultValue;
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
        BooleanValue(Boolean defaultValue, Predicate<Object> valid) {
            super(defaultValue, valid);
        }

        @Override
        Boolean convert(Object read) {
            return (Boolean) read;
        }
    }

    /** A long key. */
    public static class LongValue extends ConfigValue<Long> {
        LongValue(Long defaultValue, Predicate<Object> valid) {
            super(defaultValue, valid);
        }

        @Override
        Long convert(Object read) {
            return ((Number) read).longValue();
        }
    }

    /** An int key. */
    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Integer defaultValue, Predicate<Object> valid) {
            super(defaultValue, valid);
        }

        @Override
        Integer convert(Object read) {
            return ((Number) read).intValue();
        }
    }
}
