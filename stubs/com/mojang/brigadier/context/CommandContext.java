// Stand-in: a small working replacement of Brigadier (com.mojang.brigadier), only what this mod calls.
package com.mojang.brigadier.context;

import java.util.Map;

/** What a running command sees: its source and the arguments parsed on the way to it. */
public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments;

    public CommandContext(S source, Map<String, Object> arguments) {
        this.source = source;
        this.arguments = arguments;
    }

    public S getSource() {
        return source;
    }

    /** Fails loudly: a missing or mistyped name is a bug in the command tree. */
    public <V> V getArgument(String name, Class<V> clazz) {
        Object value = arguments.get(name);
        if (value == null) {
            throw new IllegalArgumentException("No argument " + name);
        }
        if (!clazz.isInstance(value)) {
            throw new IllegalArgumentException("Argument " + name + " is not a " + clazz.getSimpleName());
        }
        return clazz.cast(value);
    }
}
