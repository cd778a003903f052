// Stand-in for Minecraft's Registries (class_7923): the entity type and item registries.
package net.minecraft;

public final class class_7923 {
    private class_7923() {
    }

    /** ENTITY_TYPE */
    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>(class_7924.field_41266);
    /** ITEM */
    public static final class_2378<class_1792> field_41178 = new class_2378<>(class_7924.field_41197);
}
