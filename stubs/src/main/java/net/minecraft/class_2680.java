// Stand-in for Minecraft's BlockState (class_2680): this host's world has stone and air.
package net.minecraft;

public record class_2680(String name, boolean air) {
    static final class_2680 STONE = new class_2680("minecraft:stone", false);
    static final class_2680 AIR = new class_2680("minecraft:air", true);

    /** isAir */
    public boolean method_26215() {
        return air;
    }
}
