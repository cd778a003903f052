// Stand-in for Minecraft's Vec3ArgumentType (class_2277): three coordinates, each absolute or ~relative;
// whole x and z numbers mean the block's centre.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2277 implements ArgumentType<class_2267> {
    /** vec3 */
    public static class_2277 method_9737() {
        return new class_2277();
    }

    /** getVec3 */
    public static class_243 method_9736(CommandContext<class_2168> context, String name) {
        return context.getArgument(name, class_2267.class).method_9302(context.getSource());
    }

    @Override
    public class_2267 parse(StringReader reader) throws CommandSyntaxException {
        double[] values = new double[3];
        boolean[] relative = new boolean[3];
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                if (!reader.canRead() || reader.peek() != ' ') {
                    throw new CommandSyntaxException("Incomplete (expected 3 coordinates)");
                }
                reader.skip();
            }
            String word = reader.readUnquotedString();
            // Only ~ marks a relative coordinate; the game's Vec3 argument also takes ^ local
            // coordinates, which this stub rejects as not a number.
            relative[i] = word.startsWith("~");
            String number = relative[i] ? word.substring(1) : word;
            try {
                values[i] = number.isEmpty() && relative[i] ? 0.0 : Double.parseDouble(number);
            } catch (NumberFormatException e) {
                throw new CommandSyntaxException("Expected a coordinate but found '" + word + "'");
            }
            if (!relative[i] && i != 1 && !number.contains(".")) {
                values[i] += 0.5;
            }
        }
        return new class_2267(values[0], relative[0], values[1], relative[1], values[2], relative[2]);
    }
}
