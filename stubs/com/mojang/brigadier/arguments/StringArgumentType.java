// Stand-in for Brigadier's string argument type: a single word.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public final class StringArgumentType {

    public static StringArgumentType word() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    /** The word, or null when it holds a character that a word may not. */
    public String parse(String word) {
        return word.matches("[0-9A-Za-z_.+-]+") ? word : null;
    }
}
