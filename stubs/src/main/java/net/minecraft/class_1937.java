// Stand-in for Minecraft's World (class_1937): a flat world (solid blocks below FLOOR_Y, air above)
// holding entities, with a tick count and a seeded random.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 {
    /** OVERWORLD */
    public static final class_5321<class_1937> field_25179 =
            class_5321.method_29179(class_7924.WORLD, class_2960.method_60655("minecraft", "overworld"));
    /** The top of the floor: blocks below it are stone, blocks at and above it are air. */
    public static final int FLOOR_Y = 64;

    protected final List<class_1297> entities = new ArrayList<>();
    private final class_5321<class_1937> key;
    private final class_5819 random = new class_5819(0L);
    private final class_8109 damageSources = new class_8109();
    protected long time;

    protected class_1937(class_5321<class_1937> key) {
        this.key = key;
    }

    /** isClient */
    public boolean method_8608() {
        return false;
    }

    /** getServer */
    public abstract MinecraftServer method_8503();

    /** getRegistryKey */
    public class_5321<class_1937> method_27983() {
        return key;
    }

    /** The world's tick count. */
    public long method_75260() {
        return time;
    }

    /** getRandom */
    public class_5819 method_8409() {
        return random;
    }

    class_8109 getDamageSources() {
        return damageSources;
    }

    /** Every entity in the world that is not removed, players included. */
    public List<class_1297> entities() {
        return entities.stream().filter(e -> !e.method_31481()).toList();
    }

    /** getEntityById */
    public class_1297 method_8469(int id) {
        for (class_1297 entity : entities()) {
            if (entity.method_5628() == id) {
                return entity;
            }
        }
        return null;
    }

    /** getEntitiesByClass: entities of the class whose box meets the given box. */
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 entity : entities()) {
            if (type.isInstance(entity) && entity.method_5829().intersects(box) && predicate.test(type.cast(entity))) {
                out.add(type.cast(entity));
            }
        }
        return out;
    }

    /** getPlayerByUuid */
    public class_1657 method_18470(UUID uuid) {
        for (class_1297 entity : entities()) {
            if (entity instanceof class_1657 player && player.method_5667().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    /** getClosestPlayer within the distance (any distance when negative), spectators aside. */
    public class_1657 method_18460(class_1297 from, double maxDistance) {
        class_1657 closest = null;
        double best = Double.MAX_VALUE;
        for (class_1297 entity : entities()) {
            if (entity instanceof class_1657 player && !player.method_7325()) {
                double distance = from.method_5858(player);
                if ((maxDistance < 0.0 || distance < maxDistance * maxDistance) && distance < best) {
                    closest = player;
                    best = distance;
                }
            }
        }
        return closest;
    }

    /** getBlockState */
    public class_2680 method_8320(class_2338 pos) {
        return pos.method_10264() < FLOOR_Y ? class_2680.STONE : class_2680.AIR;
    }

    /** isSpaceEmpty: the box meets no solid block. */
    public boolean method_8587(class_1297 entity, class_238 box) {
        return box.minY >= FLOOR_Y;
    }

    /** getLocalDifficulty */
    public class_1266 method_8404(class_2338 pos) {
        return new class_1266();
    }
}
