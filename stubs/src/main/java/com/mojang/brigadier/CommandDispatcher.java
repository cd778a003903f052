// Stand-in for Brigadier's CommandDispatcher: holds the command tree, and parses and runs a command
// line for a source.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, source -> true);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.getChildren().add(node);
        return node;
    }

    /** Runs the command line; a line that matches no usable command path is a syntax error. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = parse(root.getChildren(), new StringReader(input), source, arguments);
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** The node reached by reading the rest of the line through one of these nodes, or null. */
    private CommandNode<S> parse(List<CommandNode<S>> nodes, StringReader reader, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        int start = reader.getCursor();
        CommandSyntaxException failure = null;
        for (CommandNode<S> node : nodes) {
            if (!node.canUse(source)) {
                continue;
            }
            reader.setCursor(start);
            if (node.getType() == null) {
                if (!reader.readUnquotedString().equals(node.getName())) {
                    continue;
                }
            } else {
                try {
                    arguments.put(node.getName(), node.getType().parse(reader));
                } catch (CommandSyntaxException e) {
                    failure = e;
                    continue;
                }
            }
            if (!reader.canRead()) {
                return node;
            }
            if (reader.peek() != ' ') {
                continue;
            }
            reader.skip();
            CommandNode<S> end = parse(node.getChildren(), reader, source, arguments);
            if (end != null) {
                return end;
            }
        }
        if (failure != null) {
            throw failure;
        }
        return null;
    }
}
