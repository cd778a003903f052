/*
 * Registers a spawn-egg item tied to ModEntities.HUNTER during static initialization.
 */
package com.belneto.hunter.registry;

import net.minecraft.class_1792;
import net.minecraft.class_1826;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class ModItems {
    private ModItems() {
    }

    public static final class_5321<class_1792> HUNTER_SPAWN_EGG_KEY =
            class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("hunter", "hunter_spawn_egg"));

    /**
     * Reading ModEntities.HUNTER here initializes ModEntities first, so the entity type exists
     * before this item is built; the settings carry the same key used for registration.
     */
    public static final class_1792 HUNTER_SPAWN_EGG = class_2378.method_39197(
            class_7923.field_41178,
            HUNTER_SPAWN_EGG_KEY,
            new class_1826(new class_1792.class_1793()
                    .method_63686(HUNTER_SPAWN_EGG_KEY)
                    .method_72499(ModEntities.HUNTER)));

    /**
     * Has no body; calling it just triggers the static registration above.
     */
    public static void register() {
    }
}
