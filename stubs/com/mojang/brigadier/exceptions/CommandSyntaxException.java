// Stand-in: a small working replacement of Brigadier (com.mojang.brigadier), only what this mod calls.
package com.mojang.brigadier.exceptions;

/** A command line that cannot be run; getMessage() is a line that can be shown to the user as is. */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }

    /** Adds where in input the error is, with only the 10 characters before it so long lines stay short. */
    public CommandSyntaxException(String message, String input, int cursor) {
        super(message + " at position " + cursor + ": " + (cursor > 10 ? "..." : "")
                + input.substring(Math.max(0, cursor - 10), cursor) + "<--[HERE]");
    }
}
