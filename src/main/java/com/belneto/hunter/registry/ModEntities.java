/*
 * Builds the registry key and registers the HunterEntity type in static initializers, so
 * registration happens once, when the class is first initialized.
 */
package com.belneto.hunter.registry;

import com.belneto.hunter.entity.HunterEntity;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class ModEntities {
    private ModEntities() {
    }

    public static final class_5321<class_1299<?>> HUNTER_KEY =
            class_5321.method_29179(class_7924.field_41266, class_2960.method_60655("hunter", "hunter"));

    /**
     * The builder receives the same HUNTER_KEY that is passed to method_39197, so the built type
     * and its registry entry share one id.
     */
    public static final class_1299<HunterEntity> HUNTER = class_2378.method_39197(
            class_7923.field_41177,
            HUNTER_KEY,
            class_1299.class_1300.method_5903(HunterEntity::new, class_1311.field_6302)
                    .method_17687(0.9F, 3.6F)
                    .method_27299(16)
                    .method_27300(1)
                    .method_19947()
                    .method_5905(HUNTER_KEY));

    /**
     * Has no body; calling it forces class initialization, which runs the static registrations
     * above.
     */
    public static void register() {
    }
}
