// Stand-in for Minecraft's IdentifierArgumentType (class_2232): a namespaced id such as minecraft:cow.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2232 implements ArgumentType<class_2960> {
    /** identifier */
    public static class_2232 method_9441() {
        return new class_2232();
    }

    /** getIdentifier */
    public static class_2960 method_9443(CommandContext<class_2168> context, String name) {
        return context.getArgument(name, class_2960.class);
    }

    @Override
    public class_2960 parse(StringReader reader) throws CommandSyntaxException {
        // Reads the whole unquoted word, where the game stops at the first character an id cannot
        // hold.
        String word = reader.readUnquotedString();
        if (!word.matches("([a-z0-9_.-]+:)?[a-z0-9_./-]+")) {
            throw new CommandSyntaxException("Invalid identifier '" + word + "'");
        }
        return class_2960.parse(word);
    }
}
