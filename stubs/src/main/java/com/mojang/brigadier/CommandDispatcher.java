// Stand-in for Brigadier's CommandDispatcher: a working command tree that parses and runs typed commands.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    /**
     * Appends a new root and returns nothing; Brigadier merges a same-named literal into the
     * existing node and returns the built LiteralCommandNode.
     */
    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /**
     * Runs a command typed without its leading slash, words separated by spaces. A literal child
     * is preferred over an argument child; the first child accepting the word is taken.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        String trimmed = input.trim();
        if (trimmed.isEmpty()) {
            throw new CommandSyntaxException("Unknown or incomplete command: empty input");
        }
        List<ArgumentBuilder<S, ?>> choices = roots;
        ArgumentBuilder<S, ?> node = null;
        Map<String, Object> arguments = new HashMap<>();
        // Each space-separated word is one node here; Brigadier parses arguments from a
        // StringReader, where quoted or greedy arguments can span several words.
        for (String word : trimmed.split(" +")) {
            ArgumentBuilder<S, ?> next = null;
            CommandSyntaxException argumentError = null;
            for (ArgumentBuilder<S, ?> child : choices) {
                if (child instanceof LiteralArgumentBuilder && child.getName().equals(word)) {
                    next = child;
                    break;
                }
            }
            for (int i = 0; next == null && i < choices.size(); i++) {
                ArgumentBuilder<S, ?> child = choices.get(i);
                if (child instanceof LiteralArgumentBuilder) {
                    continue;
                }
                try {
                    arguments.put(child.getName(), child.parse(word));
                    next = child;
                } catch (CommandSyntaxException e) {
                    argumentError = e;
                }
            }
            if (next == null) {
                if (argumentError != null) {
                    throw argumentError;
                }
                throw new CommandSyntaxException("Unknown or incomplete command: '" + word + "' in \"" + trimmed + "\"");
            }
            node = next;
            choices = next.getChildren();
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: \"" + trimmed + "\" needs more");
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
