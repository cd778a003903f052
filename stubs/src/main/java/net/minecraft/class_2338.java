// Stand-in for Minecraft's BlockPos (class_2338): the integer position of a block.
package net.minecraft;

public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    /** The block containing the given point. */
    public static class_2338 ofFloored(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** subtract */
    public class_2338 method_10059(class_2382 other) {
        return new class_2338(method_10263() - other.method_10263(), method_10264() - other.method_10264(),
                method_10260() - other.method_10260());
    }

    /** down */
    public class_2338 method_10074() {
        return new class_2338(method_10263(), method_10264() - 1, method_10260());
    }
}
