// Stand-in for Minecraft's ParticleTypes (class_2398): the particles the mod spawns.
package net.minecraft;

public final class class_2398 {
    private class_2398() {
    }

    /**
     * These are never registered and have no id, unlike the game's particle types.
     */
    public static final class_2400 field_11201 = new class_2400();
    public static final class_2400 field_11205 = new class_2400();
    public static final class_2400 field_11207 = new class_2400();
    public static final class_2400 field_11209 = new class_2400();
    public static final class_2400 field_11220 = new class_2400();
    public static final class_2400 field_11236 = new class_2400();
    public static final class_2400 field_11237 = new class_2400();
    public static final class_2400 field_23114 = new class_2400();
    /** BLOCK */
    public static final class_2396<class_2388> field_11217 = new class_2396<>();
}
