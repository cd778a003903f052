// Stand-in for Minecraft's MoveControl (class_1335): walks a mob on the ground straight towards the
// point it was last asked for, at speed times its movement speed attribute, blocks per tick.
package net.minecraft;

public class class_1335 {
    private final class_1308 entity;
    private double x;
    private double y;
    private double z;
    private double speed;
    private boolean moving;

    public class_1335(class_1308 entity) {
        this.entity = entity;
    }

    /** moveTo: holds for one tick; callers ask again each tick. */
    public void method_6239(double x, double y, double z, double speed) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.speed = speed;
        this.moving = true;
    }

    public void tick() {
        if (!moving) {
            return;
        }
        moving = false;
        double dx = x - entity.method_23317();
        double dz = z - entity.method_23321();
        double distance = Math.sqrt(dx * dx + dz * dz);
        if (distance < 5.0E-4 || !entity.method_24828()) {
            return;
        }
        entity.setYaw(class_1333.turn(entity.method_36454(), class_1333.yawTowards(dx, dz), 90.0F));
        double step = Math.min(distance, speed * entity.method_45325(class_5134.field_23719));
        entity.method_18800(dx / distance * step, entity.method_18798().field_1351, dz / distance * step);
    }
}
