// Stand-in for Minecraft's NoPenaltyTargeting (class_5532): picks a random walkable spot near a mob.
package net.minecraft;

public final class class_5532 {
    private class_5532() {
    }

    /** find: a walkable spot within the horizontal range, or null after ten misses. */
    public static class_243 method_31510(class_1314 entity, int horizontalRange, int verticalRange) {
        class_5819 random = entity.method_59922();
        for (int attempt = 0; attempt < 10; attempt++) {
            class_243 spot = walkable(entity, entity.method_23317() + random.method_43048(2 * horizontalRange + 1) - horizontalRange,
                    entity.method_23321() + random.method_43048(2 * horizontalRange + 1) - horizontalRange);
            if (spot != null) {
                return spot;
            }
        }
        return null;
    }

    /**
     * findTo: a walkable spot within the horizontal range, in the direction of the given position give
     * or take the angle range; null when the spot drawn is not walkable.
     */
    public static class_243 method_31512(class_1314 entity, int horizontalRange, int verticalRange, class_243 towards,
            double angleRange) {
        class_5819 random = entity.method_59922();
        double angle = Math.atan2(towards.field_1350 - entity.method_23321(), towards.field_1352 - entity.method_23317())
                + (2.0 * random.method_43058() - 1.0) * angleRange;
        double distance = Math.sqrt(random.method_43058()) * horizontalRange;
        return walkable(entity, entity.method_23317() + Math.cos(angle) * distance, entity.method_23321() + Math.sin(angle) * distance);
    }

    /** The spot on the floor at x, z when a mob can stand there; the world is flat, so height needs no search. */
    private static class_243 walkable(class_1314 entity, double x, double z) {
        class_2338 pos = class_2338.ofFloored(x, class_1937.FLOOR_Y, z);
        if (class_14.method_57625(entity, pos) != class_7.field_12) {
            return null;
        }
        return new class_243(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
    }
}
