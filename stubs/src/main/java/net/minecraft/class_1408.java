// Stand-in for Minecraft's EntityNavigation (class_1408): walks a mob in a straight line to its
// destination at the speed asked, and is idle once there. A destination beyond the mob's follow range
// times the range multiplier, or not on the floor, has no path.
package net.minecraft;

public abstract class class_1408 {
    protected final class_1308 entity;
    private final class_8 nodeMaker = new class_14();
    private class_11 currentPath;
    private double speed;
    private float rangeMultiplier = 1.0F;

    protected class_1408(class_1308 entity, class_1937 world) {
        this.entity = entity;
    }

    /** setCanSwim: this host's world has no water. */
    public void method_6354(boolean canSwim) {
    }

    /** getNodeMaker */
    public class_8 method_6342() {
        return nodeMaker;
    }

    /** setRangeMultiplier */
    public void method_23964(float rangeMultiplier) {
        this.rangeMultiplier = rangeMultiplier;
    }

    /** findPathTo an entity, ending within the distance of it */
    public class_11 method_6349(class_1297 target, int distance) {
        return findPathTo(target.method_23317(), target.method_23318(), target.method_23321(), distance);
    }

    public class_11 findPathTo(double x, double y, double z, int distance) {
        double range = entity.method_45325(class_5134.field_23717) * rangeMultiplier;
        if (entity.method_5649(x, entity.method_23318(), z) > range * range) {
            return null;
        }
        class_2338 spot = class_2338.ofFloored(x, class_1937.FLOOR_Y, z);
        if (class_14.method_57625(entity, spot) != class_7.field_12 || entity.pathfindingPenalty(class_7.field_12) < 0.0F) {
            return null;
        }
        return new class_11(new class_243(x, class_1937.FLOOR_Y, z), distance);
    }

    /** startMovingAlong: false, and idle, for a null path */
    public boolean method_6334(class_11 path, double speed) {
        this.currentPath = path;
        this.speed = speed;
        return path != null;
    }

    /** startMovingTo an entity */
    public boolean method_6335(class_1297 target, double speed) {
        return method_6334(method_6349(target, 1), speed);
    }

    /** startMovingTo a point */
    public boolean method_6337(double x, double y, double z, double speed) {
        return method_6334(findPathTo(x, y, z, 1), speed);
    }

    /** stop */
    public void method_6340() {
        currentPath = null;
    }

    /** setSpeed */
    public void method_6344(double speed) {
        this.speed = speed;
    }

    /** getCurrentPath */
    public class_11 method_6345() {
        return currentPath;
    }

    /** isIdle */
    public boolean method_6357() {
        return currentPath == null || currentPath.isFinished();
    }

    /** Steers towards the path's end, and finishes the path once the mob is there. */
    public void tick() {
        if (method_6357()) {
            return;
        }
        class_243 target = currentPath.target();
        double dx = target.field_1352 - entity.method_23317();
        double dz = target.field_1350 - entity.method_23321();
        double reach = Math.max(currentPath.reachDistance(), entity.method_17681() > 0.75F ? entity.method_17681() / 2.0 : 0.75 - entity.method_17681() / 2.0);
        if (dx * dx + dz * dz <= reach * reach) {
            currentPath.finish();
            return;
        }
        entity.method_5962().method_6239(target.field_1352, target.field_1351, target.field_1350, speed);
    }
}
