// Stand-in for Minecraft's Random (class_5819): a seeded random source.
package net.minecraft;

import java.util.Random;

public class class_5819 {
    private final Random random;

    public class_5819(long seed) {
        this.random = new Random(seed);
    }

    /** nextInt(bound) */
    public int method_43048(int bound) {
        return random.nextInt(bound);
    }

    /** nextFloat */
    public float method_43057() {
        return random.nextFloat();
    }

    /** nextDouble */
    public double method_43058() {
        return random.nextDouble();
    }

    public long nextLong() {
        return random.nextLong();
    }
}
