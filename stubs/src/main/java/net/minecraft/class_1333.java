// Stand-in for Minecraft's LookControl (class_1333): turns a mob's head towards what it was asked to
// look at, else back in line with the body.
package net.minecraft;

public class class_1333 {
    private final class_1308 entity;
    private double x;
    private double y;
    private double z;
    private float maxYawChange;
    private float maxPitchChange;
    private int lookAtTimer;

    public class_1333(class_1308 entity) {
        this.entity = entity;
    }

    /** lookAt an entity's eyes */
    public void method_6226(class_1297 target, float maxYawChange, float maxPitchChange) {
        lookAt(target.method_23317(), target.method_23318() + target.method_17682() * 0.85, target.method_23321(),
                maxYawChange, maxPitchChange);
    }

    /** lookAt a point */
    public void lookAt(double x, double y, double z, float maxYawChange, float maxPitchChange) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.maxYawChange = maxYawChange;
        this.maxPitchChange = maxPitchChange;
        this.lookAtTimer = 2;
    }

    public void tick() {
        if (lookAtTimer > 0) {
            lookAtTimer--;
            double dx = x - entity.method_23317();
            double dy = y - (entity.method_23318() + entity.method_17682() * 0.85);
            double dz = z - entity.method_23321();
            float yaw = yawTowards(dx, dz);
            float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
            entity.field_6241 = turn(entity.field_6241, yaw, maxYawChange);
            entity.setPitch(turn(entity.method_36455(), pitch, maxPitchChange));
        } else {
            entity.field_6241 = turn(entity.field_6241, entity.field_6283, 10.0F);
        }
    }

    /** The yaw that faces along (dx, dz). */
    static float yawTowards(double dx, double dz) {
        return (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
    }

    /** Turns from one angle towards another by at most max degrees, the short way round. */
    static float turn(float from, float to, float max) {
        return from + class_3532.method_15363(class_3532.method_15381(from, to), -max, max);
    }
}
