// Stand-in for Minecraft's EntityAttributes (class_5134): the attributes the mod and this host use.
package net.minecraft;

public final class class_5134 {
    private class_5134() {
    }

    /** STEP_HEIGHT */
    public static final class_6880<class_1320> field_47761 = of("step_height", 0.6);
    /** MAX_HEALTH */
    public static final class_6880<class_1320> field_23716 = of("max_health", 20.0);
    /** MOVEMENT_SPEED */
    public static final class_6880<class_1320> field_23719 = of("movement_speed", 0.7);
    /** ATTACK_DAMAGE */
    public static final class_6880<class_1320> field_23721 = of("attack_damage", 2.0);
    /** ATTACK_KNOCKBACK */
    public static final class_6880<class_1320> field_23722 = of("attack_knockback", 0.0);
    /** ARMOR */
    public static final class_6880<class_1320> field_23724 = of("armor", 0.0);
    /** ARMOR_TOUGHNESS */
    public static final class_6880<class_1320> field_23725 = of("armor_toughness", 0.0);
    /** KNOCKBACK_RESISTANCE */
    public static final class_6880<class_1320> field_23718 = of("knockback_resistance", 0.0);
    /** FOLLOW_RANGE */
    public static final class_6880<class_1320> field_23717 = of("follow_range", 32.0);

    /**
     * Only a name and default are given, with no range or registry entry; the game's attributes
     * are clamped and registered.
     */
    private static class_6880<class_1320> of(String name, double defaultValue) {
        return new class_6880<>(new class_1320(name, defaultValue));
    }
}
