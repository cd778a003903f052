// Stand-in for Minecraft's DefaultAttributeRegistry (class_5135): each living type's default attributes.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_5135 {
    private static final Map<class_1299<?>, class_5132> DEFAULTS = new HashMap<>();

    static {
        DEFAULTS.put(class_1299.field_6097, class_1309.createLivingAttributes()
                .method_26868(class_5134.field_23719, 0.1).method_26868(class_5134.field_23721, 1.0).method_26866());
        DEFAULTS.put(class_1299.field_6051, class_1588.method_26918().method_26868(class_5134.field_23717, 35.0)
                .method_26868(class_5134.field_23719, 0.23).method_26868(class_5134.field_23721, 3.0)
                .method_26868(class_5134.field_23724, 2.0).method_26866());
        // GHOUL is no type of the game's, whose table lacks it; here it shares field_6051's
        // container.
        DEFAULTS.put(class_1299.GHOUL, DEFAULTS.get(class_1299.field_6051));
        DEFAULTS.put(class_1299.field_6085, class_1308.createMobAttributes()
                .method_26868(class_5134.field_23716, 10.0).method_26868(class_5134.field_23719, 0.2).method_26866());
        DEFAULTS.put(class_1299.field_6077, class_1308.createMobAttributes()
                .method_26868(class_5134.field_23719, 0.5).method_26866());
        DEFAULTS.put(class_1299.field_6131, class_1309.createLivingAttributes().method_26866());
    }

    private class_5135() {
    }

    /** get: the registered defaults of a living type; a type without them cannot be built. */
    public static class_5132 method_26873(class_1299<?> type) {
        class_5132 container = DEFAULTS.get(type);
        // Throws for a missing type; the game's lookup returns null instead.
        if (container == null) {
            throw new IllegalStateException("No default attributes registered for " + class_7923.field_41177.method_10221(type));
        }
        return container;
    }

    /** Where FabricDefaultAttributeRegistry puts a mod's types. */
    public static void put(class_1299<?> type, class_5132 container) {
        DEFAULTS.put(type, container);
    }
}
