// Stand-in for Minecraft's Entity (class_1297): position and previous position, velocity with gravity
// and the floor, bounding box, ids, removal and saving.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Set;
import java.util.UUID;

public abstract class class_1297 {
    private static int nextId = 1;

    private final class_1299<?> type;
    private final class_1937 world;
    private final int id = nextId++;
    private UUID uuid = UUID.randomUUID();
    private final class_5819 random;
    private double x;
    private double y;
    private double z;
    /** prevX, prevZ: where the entity stood when the current tick began. */
    public double field_6014;
    public double field_5969;
    private class_243 velocity = class_243.field_1353;
    private float yaw;
    private float pitch;
    private boolean onGround;
    private boolean removed;
    /** horizontalCollision: the floor is the only obstacle here, so this stays false. */
    public boolean field_5976;
    /** velocityModified */
    public boolean field_6037;
    /** timeUntilRegen */
    public int field_6008;
    /** age */
    public int field_6012;
    /** dataTracker */
    protected final class_2945 field_6011;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.random = new class_5819(world.method_8409().nextLong());
        class_2945.class_9222 builder = new class_2945.class_9222();
        this.method_5693(builder);
        this.field_6011 = builder.build();
    }

    /** initDataTracker */
    protected void method_5693(class_2945.class_9222 builder) {
    }

    /** tick */
    public void method_5773() {
    }

    /** getWorld */
    public class_1937 method_73183() {
        return world;
    }

    /** getType */
    public class_1299<?> method_5864() {
        return type;
    }

    /** getId */
    public int method_5628() {
        return id;
    }

    /** getUuid */
    public UUID method_5667() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    /** getRandom */
    public class_5819 method_59922() {
        return random;
    }

    /** getDisplayName */
    public class_2561 method_5476() {
        return class_2561.method_43470(type.displayName());
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    /** getPos */
    public class_243 method_73189() {
        return new class_243(x, y, z);
    }

    /** getBlockPos */
    public class_2338 method_24515() {
        return class_2338.ofFloored(x, y, z);
    }

    /** getWidth */
    public float method_17681() {
        return type.width();
    }

    /** getHeight */
    public float method_17682() {
        return type.height();
    }

    /** getBoundingBox */
    public class_238 method_5829() {
        double half = method_17681() / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + method_17682(), z + half);
    }

    /** setPosition */
    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** refreshPositionAndAngles: moves the entity and makes the move its previous position too. */
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        resetPosition();
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /** requestTeleport: a mob just moves there, as with refreshPositionAndAngles. */
    public void method_5859(double x, double y, double z) {
        method_5808(x, y, z, yaw, pitch);
    }

    /**
     * teleport: this host has one world, so a teleport to another world is refused (false); within
     * the entity's own world it moves there with the given angles. class_2709 has no constants here,
     * so every coordinate is absolute.
     */
    public boolean method_48105(class_3218 world, double x, double y, double z, Set<class_2709> flags, float yaw,
            float pitch, boolean resetCamera) {
        if (world != this.world) {
            return false;
        }
        method_5808(x, y, z, yaw, pitch);
        return true;
    }

    /** Called by the world at the start of each tick. */
    void resetPosition() {
        field_6014 = x;
        field_5969 = z;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    /** getHeadYaw */
    public float method_5791() {
        return 0.0F;
    }

    /** getVelocity */
    public class_243 method_18798() {
        return velocity;
    }

    /** setVelocity */
    public void method_18800(double x, double y, double z) {
        this.velocity = new class_243(x, y, z);
    }

    /** isOnGround */
    public boolean method_24828() {
        return onGround;
    }

    /**
     * Moves by the velocity, stops on the floor, then applies gravity and drag: more on the ground,
     * less in the air.
     */
    void move() {
        x += velocity.field_1352;
        y += velocity.field_1351;
        z += velocity.field_1350;
        double vy = velocity.field_1351;
        onGround = y <= class_1937.FLOOR_Y;
        if (onGround) {
            y = class_1937.FLOOR_Y;
            vy = 0.0;
        }
        double drag = onGround ? 0.546 : 0.91;
        velocity = new class_243(velocity.field_1352 * drag, (vy - 0.08) * 0.98, velocity.field_1350 * drag);
    }

    /** squaredDistanceTo an entity */
    public double method_5858(class_1297 other) {
        return method_5649(other.x, other.y, other.z);
    }

    /** squaredDistanceTo a point */
    public double method_5649(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** squaredDistanceTo a vector */
    public double method_5707(class_243 pos) {
        return method_5649(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    /** distanceTo */
    public float method_5739(class_1297 other) {
        return (float) Math.sqrt(method_5858(other));
    }

    /** isAlive */
    public boolean method_5805() {
        return !removed;
    }

    /** isRemoved */
    public boolean method_31481() {
        return removed;
    }

    /** discard */
    public void method_31472() {
        removed = true;
    }

    /** isSpectator */
    public boolean method_7325() {
        return false;
    }

    /** getFirstPassenger: nothing rides anything in this host. */
    public class_1297 method_31483() {
        return null;
    }

    /** getDamageSources */
    public class_8109 method_48923() {
        return world.getDamageSources();
    }

    /** playSound: this host has no audio, so sounds go nowhere. */
    public void method_5783(class_3414 sound, float volume, float pitch) {
    }

    /** damage: only living entities take damage. */
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        return false;
    }

    /** writeCustomData */
    protected void method_5652(class_11372 view) {
    }

    /** readCustomData */
    protected void method_5749(class_11368 view) {
    }

    /** The saved form: type, id, position, angles and the entity's own data. */
    public JsonObject save() {
        JsonObject out = new JsonObject();
        out.addProperty("type", String.valueOf(class_7923.field_41177.method_10221(type)));
        out.addProperty("uuid", uuid.toString());
        JsonArray pos = new JsonArray();
        pos.add(x);
        pos.add(y);
        pos.add(z);
        out.add("pos", pos);
        out.addProperty("yaw", yaw);
        out.addProperty("pitch", pitch);
        JsonObject data = new JsonObject();
        method_5652(new class_11372(data));
        out.add("data", data);
        return out;
    }

    /** Rebuilds a saved entity, or null when its type is unknown. */
    public static class_1297 load(class_1937 world, JsonObject saved) {
        class_1299<?> type = class_1299.byId(class_2960.parse(saved.get("type").getAsString()));
        class_1297 entity = type == null ? null : type.method_5883(world, null);
        if (entity == null) {
            return null;
        }
        JsonArray pos = saved.getAsJsonArray("pos");
        entity.method_5808(pos.get(0).getAsDouble(), pos.get(1).getAsDouble(), pos.get(2).getAsDouble(),
                saved.get("yaw").getAsFloat(), saved.get("pitch").getAsFloat());
        entity.uuid = UUID.fromString(saved.get("uuid").getAsString());
        entity.method_5749(new class_11368(saved.getAsJsonObject("data")));
        return entity;
    }

    @Override
    public String toString() {
        return "#" + id + " " + class_7923.field_41177.method_10221(type);
    }
}
