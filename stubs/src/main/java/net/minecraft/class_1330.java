// Stand-in for Minecraft's BodyControl (class_1330): turns a mob's body after its heading or its head.
package net.minecraft;

public class class_1330 {
    private final class_1308 entity;

    public class_1330(class_1308 entity) {
        this.entity = entity;
    }

    /** tick: a moving body faces where it goes; a still body eases towards the head. */
    public void method_6224() {
        double dx = entity.method_23317() - entity.field_6014;
        double dz = entity.method_23321() - entity.field_5969;
        if (dx * dx + dz * dz > 2.5E-7) {
            entity.field_6283 = entity.method_36454();
            entity.field_6241 = class_3532.method_20306(entity.field_6241, entity.field_6283, entity.method_5986());
        } else {
            entity.field_6283 += class_3532.method_15381(entity.field_6283, entity.field_6241) * 0.1F;
        }
    }
}
