// Stand-in for Minecraft's SpawnEggItem (class_1826): used on a spot, spawns its entity type there.
package net.minecraft;

public class class_1826 extends class_1792 {
    public class_1826(class_1793 settings) {
        super(settings);
    }

    /** A player uses the egg on the floor at x, z: the entity is created, placed and spawned, or refused. */
    public boolean use(class_3222 player, double x, double y, double z) {
        class_3218 world = player.method_51469();
        class_1297 entity = settings().spawnEggType().method_5883(world, class_3730.field_16465);
        if (entity == null) {
            return false;
        }
        entity.method_5808(x, y, z, world.method_8409().method_43057() * 360.0F, 0.0F);
        if (entity instanceof class_1308 mob) {
            mob.method_5943(world, world.method_8404(entity.method_24515()), class_3730.field_16465, null);
        }
        return world.method_8649(entity);
    }
}
