// Stand-in: a small working replacement of Brigadier (com.mojang.brigadier), only what this mod calls.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

/** Holds the command tree; parses space-separated input against it, runs and completes commands. */
public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    /** Adds a command to the tree. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Walks the tree as far as the input matches; errors are kept for execute. */
    public ParseResults<S> parse(String input, S source) {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node = root;
        CommandSyntaxException error = null;
        while (reader.canRead()) {
            int before = reader.getCursor();
            CommandNode<S> next = null;
            // Words after the first are separated by exactly one space.
            if (node == root || reader.read() == ' ') {
                int start = reader.getCursor();
                for (CommandNode<S> child : visibleChildren(node, source)) {
                    reader.setCursor(start);
                    try {
                        Object value = child.parse(reader);
                        if (value != null && (!reader.canRead() || reader.peek() == ' ')) {
                            if (child instanceof ArgumentCommandNode) {
                                arguments.put(child.getName(), value);
                            }
                            next = child;
                            break;
                        }
                    } catch (CommandSyntaxException e) {
                        error = e;
                    }
                }
            }
            if (next == null) {
                // Back before the separator, so even a lone trailing space is leftover text.
                reader.setCursor(before);
                break;
            }
            node = next;
            error = null;
        }
        return new ParseResults<>(new CommandContext<>(source, arguments), node, reader, error);
    }

    /** Nothing runs unless the whole input reaches a node with a command. */
    public int execute(String input, S source) throws CommandSyntaxException {
        ParseResults<S> parse = parse(input, source);
        if (parse.reader.canRead()) {
            if (parse.error != null) {
                throw parse.error;
            }
            String message = parse.node == root ? "Unknown or incomplete command" : "Incorrect argument for command";
            throw new CommandSyntaxException(message, input, parse.reader.getCursor());
        }
        if (parse.node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command", input, input.length());
        }
        return parse.node.getCommand().run(parse.context);
    }

    /** Completes the last word from the node that the words before it reach. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.reader.getString();
        int start = input.lastIndexOf(' ') + 1;
        ParseResults<S> prefix = parse(input.substring(0, Math.max(0, start - 1)), parse.context.getSource());
        List<Suggestion> all = new ArrayList<>();
        // If the words before the last one already fail, there is nothing to offer.
        for (CommandNode<S> child : prefix.reader.canRead() ? List.<CommandNode<S>>of()
                : visibleChildren(prefix.node, parse.context.getSource())) {
            if (child instanceof ArgumentCommandNode<S, ?> argument && argument.getCustomSuggestions() != null) {
                try {
                    // Providers here answer with buildFuture(), already complete, so join() does not block.
                    all.addAll(argument.getCustomSuggestions()
                            .getSuggestions(prefix.context, new SuggestionsBuilder(input, start)).join().getList());
                } catch (CommandSyntaxException e) {
                    // A failing provider only loses its own suggestions, not the others'.
                }
            } else if (child instanceof LiteralCommandNode && child.getName().startsWith(input.substring(start))) {
                all.add(new Suggestion(child.getName()));
            }
        }
        return CompletableFuture.completedFuture(new Suggestions(all));
    }

    /** Usable children, literals first so a fixed word beats a free-form argument. */
    private List<CommandNode<S>> visibleChildren(CommandNode<S> node, S source) {
        return node.getChildren().stream().filter(child -> child.canUse(source))
                .sorted(Comparator.comparing(child -> !(child instanceof LiteralCommandNode))).toList();
    }
}
