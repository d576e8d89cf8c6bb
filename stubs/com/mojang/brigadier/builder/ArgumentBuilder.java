// Stand-in: a small working replacement of Brigadier (com.mojang.brigadier), only what this mod calls.
package com.mojang.brigadier.builder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

/** Fluent builder for one tree node; T is the concrete builder so chained calls keep their type. */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    /** Built on then(): the caller passes an already complete builder. */
    final List<CommandNode<S>> children = new ArrayList<>();
    Command<S> command;
    /** Everyone may use a node until requires() says otherwise. */
    Predicate<S> requirement = source -> true;

    public T then(ArgumentBuilder<S, ?> argument) {
        children.add(argument.build());
        return self();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return self();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return self();
    }

    public abstract CommandNode<S> build();

    /** Safe: by contract T is the concrete builder class itself. */
    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    <N extends CommandNode<S>> N withChildren(N node) {
        children.forEach(node::addChild);
        return node;
    }
}
