// Stand-in for Brigadier's command dispatcher: parses a typed command word by word and runs the matched node.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Runs the command typed without its "/"; an unknown or incomplete one throws. */
    public int execute(String input, S source) {
        Map<String, Object> values = new HashMap<>();
        ArgumentBuilder<S> node = root;
        for (String word : input.trim().split(" +")) {
            node = node.child(word, values);
            if (node == null) {
                throw new IllegalArgumentException("Unknown command: /" + input);
            }
        }
        if (node.getCommand() == null) {
            throw new IllegalArgumentException("Incomplete command: /" + input);
        }
        return node.getCommand().run(new CommandContext<>(source, values));
    }
}
