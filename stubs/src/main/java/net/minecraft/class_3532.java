// Stand-in for Minecraft's MathHelper (class_3532): the angle and clamp helpers the mod calls.
package net.minecraft;

public final class class_3532 {
    private class_3532() {
    }

    /** atan2 */
    public static double method_15349(double y, double x) {
        return Math.atan2(y, x);
    }

    /** clamp (double) */
    public static double method_15350(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    /** clamp (float) */
    public static float method_15363(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    /** Wraps an angle into [-180, 180). */
    public static float wrapDegrees(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) {
            wrapped -= 360.0F;
        }
        if (wrapped < -180.0F) {
            wrapped += 360.0F;
        }
        return wrapped;
    }

    /** subtractAngles: the shortest signed turn from start to end. */
    public static float method_15381(float start, float end) {
        return wrapDegrees(end - start);
    }

    /** clampAngle: the angle nearest value that lies within delta of mean. */
    public static float method_20306(float value, float mean, float delta) {
        return mean + method_15363(wrapDegrees(value - mean), -delta, delta);
    }
}
