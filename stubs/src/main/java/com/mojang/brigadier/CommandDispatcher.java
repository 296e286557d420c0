// Stand-in for Brigadier: a small working replacement, written from what the mod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() {
        return root;
    }

    // Registering a literal whose name is already taken merges it into the existing node.
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        root.addChild(command.build());
        // Returns the node kept in the tree, which after a merge is the earlier one; Brigadier
        // returns the newly built node.
        return (LiteralCommandNode<S>) root.getChild(command.getLiteral());
    }

    // The whole input is parsed first; only then does the reached node's command run.
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> end = parse(root, new StringReader(input), arguments);
        return end.getCommand().run(new CommandContext<>(source, arguments));
    }

    private CommandNode<S> parse(CommandNode<S> node, StringReader reader, Map<String, Object> arguments)
            throws CommandSyntaxException {
        if (!reader.canRead()) {
            if (node.getCommand() == null) {
                throw new CommandSyntaxException("Unknown or incomplete command");
            }
            return node;
        }
        if (node != root) {
            reader.skip(); // the single space ending the previous word
        }
        int start = reader.getCursor();
        // A matching literal wins outright; arguments are only tried when no literal fits.
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof LiteralCommandNode<S>) {
                try {
                    child.parse(reader, arguments);
                } catch (CommandSyntaxException e) {
                    reader.setCursor(start);
                    continue;
                }
                return parse(child, reader, arguments);
            }
        }
        // The first argument child whose rest of the input parses in full wins, and later ones are
        // never tried; Brigadier parses every child and keeps the best-ranked result.
        CommandSyntaxException failure = null;
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof LiteralCommandNode<S>) {
                continue;
            }
            Map<String, Object> branch = new LinkedHashMap<>(arguments);
            try {
                child.parse(reader, branch);
                CommandNode<S> end = parse(child, reader, branch);
                arguments.putAll(branch);
                return end;
            } catch (CommandSyntaxException e) {
                reader.setCursor(start);
                if (failure == null) {
                    failure = e;
                }
            }
        }
        throw failure != null ? failure : new CommandSyntaxException("Unknown or incomplete command");
    }
}
