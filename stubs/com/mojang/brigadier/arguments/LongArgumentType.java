// Stand-in: a small working replacement of Brigadier (com.mojang.brigadier), only what this mod calls.
package com.mojang.brigadier.arguments;

import java.util.Locale;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A whole number of type long with a lower bound. */
public class LongArgumentType implements ArgumentType<Long> {
    private final long minimum;

    private LongArgumentType(long minimum) {
        this.minimum = minimum;
    }

    public static LongArgumentType longArg(long min) {
        return new LongArgumentType(min);
    }

    public static long getLong(CommandContext<?> context, String name) {
        return context.getArgument(name, Long.class);
    }

    @Override
    public Long parse(StringReader reader) throws CommandSyntaxException {
        return read(reader, minimum, Long.MAX_VALUE, "Long");
    }

    /** Shared with IntegerArgumentType, which differs only in range and wording. */
    static long read(StringReader reader, long min, long max, String kind) throws CommandSyntaxException {
        int start = reader.getCursor();
        long value;
        try {
            value = Long.parseLong(reader.readUnquotedString());
            if (value > max) {
                // Too big for the type: as unusable as a word that is no number at all.
                throw new NumberFormatException();
            }
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Expected " + kind.toLowerCase(Locale.ROOT), reader.getString(), start);
        }
        if (value < min) {
            // Points at the number itself so the message shows what was rejected.
            throw new CommandSyntaxException(kind + " must not be less than " + min + ", found " + value,
                    reader.getString(), start);
        }
        return value;
    }
}
