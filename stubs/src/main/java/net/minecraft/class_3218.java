// Stand-in for Minecraft's ServerWorld (class_3218): the server's world; spawns and ticks entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5425 {
    private final MinecraftServer server;

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(key);
        this.server = server;
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    /** spawnEntity: adds a new entity; refused when one with the same UUID is already here. */
    public boolean method_8649(class_1297 entity) {
        return addEntity(entity);
    }

    /** Adds an entity without the spawn checks: loaded entities and joining players come in here. */
    public boolean addEntity(class_1297 entity) {
        for (class_1297 other : entities) {
            if (other.method_5667().equals(entity.method_5667())) {
                return false;
            }
        }
        entities.add(entity);
        return true;
    }

    /** getEntity by UUID, or null */
    public class_1297 method_14190(UUID uuid) {
        for (class_1297 entity : entities()) {
            if (entity.method_5667().equals(uuid)) {
                return entity;
            }
        }
        return null;
    }

    /** getEntitiesByType */
    public <T extends class_1297> List<? extends T> method_18198(class_5575<class_1297, T> filter, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 entity : entities()) {
            T match = filter.method_31796(entity);
            if (match != null && predicate.test(match)) {
                out.add(match);
            }
        }
        return out;
    }

    /** spawnParticles: there is no client renderer to draw them; returns how many were asked for. */
    public <T extends class_2394> int method_65096(T particle, double x, double y, double z, int count,
            double deltaX, double deltaY, double deltaZ, double speed) {
        return count;
    }

    /** One world tick: the clock advances and every entity is ticked, then the removed ones leave. */
    public void tick() {
        time++;
        for (class_1297 entity : List.copyOf(entities)) {
            if (!entity.method_31481()) {
                entity.resetPosition();
                entity.field_6012++;
                entity.method_5773();
            }
        }
        entities.removeIf(class_1297::method_31481);
    }
}
