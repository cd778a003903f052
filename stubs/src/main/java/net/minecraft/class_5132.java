// Stand-in for Minecraft's DefaultAttributeContainer (class_5132): an entity type's base attribute values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
    private final Map<class_6880<class_1320>, Double> values;

    private class_5132(Map<class_6880<class_1320>, Double> values) {
        this.values = Map.copyOf(values);
    }

    /** The base value; an attribute the type does not have is an error, as in the game. */
    public double value(class_6880<class_1320> attribute) {
        Double value = values.get(attribute);
        if (value == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute.comp_349().name());
        }
        return value;
    }

    public boolean has(class_6880<class_1320> attribute) {
        return values.containsKey(attribute);
    }

    /** Builder */
    public static class class_5133 {
        private final Map<class_6880<class_1320>, Double> values = new LinkedHashMap<>();

        /** add with a base value */
        public class_5133 method_26868(class_6880<class_1320> attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        /** add with the attribute's default value */
        public class_5133 method_26867(class_6880<class_1320> attribute) {
            return method_26868(attribute, attribute.comp_349().defaultValue());
        }

        /** build */
        public class_5132 method_26866() {
            return new class_5132(values);
        }
    }
}
