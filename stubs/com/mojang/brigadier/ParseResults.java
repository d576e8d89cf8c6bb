// Stand-in: a small working replacement of Brigadier (com.mojang.brigadier), only what this mod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

/** Outcome of walking the tree: deepest node reached, arguments so far, and where parsing stopped. */
public final class ParseResults<S> {
    final CommandContext<S> context;
    final CommandNode<S> node;
    /** Its cursor marks where parsing stopped; leftover text means no full match. */
    final StringReader reader;
    /** Why an argument failed at the stop point, if one did; execute reports it. */
    final CommandSyntaxException error;

    ParseResults(CommandContext<S> context, CommandNode<S> node, StringReader reader,
            CommandSyntaxException error) {
        this.context = context;
        this.node = node;
        this.reader = reader;
        this.error = error;
    }
}
