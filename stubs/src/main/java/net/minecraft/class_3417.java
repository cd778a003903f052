// Stand-in for Minecraft's SoundEvents (class_3417): the sounds the mod plays.
package net.minecraft;

public final class class_3417 {
    private class_3417() {
    }

    public static final class_3414 field_14733 = new class_3414();
    public static final class_3414 field_14931 = new class_3414();
    public static final class_3414 field_14999 = new class_3414();
    public static final class_3414 field_38075 = new class_3414();
    public static final class_6880<class_3414> field_15152 = new class_6880<>(new class_3414());
}
