// Stand-in for Minecraft's RegistryKeys (class_7924): the keys of the registries the mod uses.
package net.minecraft;

public final class class_7924 {
    private class_7924() {
    }

    /** ENTITY_TYPE */
    public static final class_5321<class_2378<class_1299<?>>> field_41266 =
            class_5321.ofRegistry(class_2960.method_60655("minecraft", "entity_type"));
    /** ITEM */
    public static final class_5321<class_2378<class_1792>> field_41197 =
            class_5321.ofRegistry(class_2960.method_60655("minecraft", "item"));
    public static final class_5321<class_2378<class_1937>> WORLD =
            class_5321.ofRegistry(class_2960.method_60655("minecraft", "dimension"));
    /**
     * Minecraft's item group registry has the id minecraft:creative_mode_tab, but this stub uses
     * minecraft:item_group.
     */
    public static final class_5321<class_2378<class_1761>> ITEM_GROUP =
            class_5321.ofRegistry(class_2960.method_60655("minecraft", "item_group"));
}
