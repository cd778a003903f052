// Stand-in for Minecraft's StatusEffects (class_1294): the effect the mod gives.
package net.minecraft;

public final class class_1294 {
    private class_1294() {
    }

    /** RESISTANCE: each level takes a fifth off incoming damage. */
    public static final class_6880<class_1291> field_5907 = new class_6880<>(new class_1291("resistance"));
}
