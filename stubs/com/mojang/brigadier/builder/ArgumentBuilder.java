// Stand-in for Brigadier's command builders, each also the node that the dispatcher walks: a literal word, or an argument with a type.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArgumentBuilder<S> {
    private final String name;
    private final StringArgumentType type;
    private final List<ArgumentBuilder<S>> children = new ArrayList<>();
    private Command<S> command;

    /** A literal when type is null. */
    public ArgumentBuilder(String name, StringArgumentType type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        children.add(child);
        return this;
    }

    public ArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public Command<S> getCommand() {
        return command;
    }

    /** The child that takes the word, literals before arguments; an argument's value goes into values. */
    public ArgumentBuilder<S> child(String word, Map<String, Object> values) {
        for (ArgumentBuilder<S> child : children) {
            if (child.type == null && child.name.equals(word)) {
                return child;
            }
        }
        for (ArgumentBuilder<S> child : children) {
            if (child.type != null && child.type.parse(word) != null) {
                values.put(child.name, word);
                return child;
            }
        }
        return null;
    }
}
