// Stand-in for Minecraft's EntityType (class_1299): a registered kind of entity with its factory,
// size and tags; holds the vanilla types this host offers, and one mob of another installed mod.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class class_1299<T extends class_1297> implements class_5575<class_1297, T> {
    /** PLAYER: players join through the server, never through the factory. */
    public static final class_1299<class_1657> field_6097 =
            register("player", class_1300.<class_1657>method_5903((type, world) -> null, class_1311.field_17715).method_17687(0.6F, 1.8F));
    /** ZOMBIE */
    public static final class_1299<class_1642> field_6051 =
            register("zombie", class_1300.method_5903(class_1642::new, class_1311.field_6302).method_17687(0.6F, 1.95F));
    /** COW */
    public static final class_1299<class_1430> field_6085 =
            register("cow", class_1300.method_5903(class_1430::new, class_1311.field_6294).method_17687(0.9F, 1.4F));
    /** VILLAGER */
    public static final class_1299<class_1646> field_6077 =
            register("villager", class_1300.method_5903(class_1646::new, class_1311.field_17715).method_17687(0.6F, 1.95F));
    /** ARMOR_STAND */
    public static final class_1299<class_1531> field_6131 =
            register("armor_stand", class_1300.method_5903(class_1531::new, class_1311.field_17715).method_17687(0.5F, 1.975F));
    /** othermod:ghoul, standing for a hostile mob that another installed mod adds (no real mod); built as a zombie. */
    public static final class_1299<class_1642> GHOUL = register(class_2960.method_60655("othermod", "ghoul"),
            class_1300.method_5903(class_1642::new, class_1311.field_6302).method_17687(0.6F, 1.95F));

    private final class_4049<T> factory;
    private final float width;
    private final float height;
    private String displayName;

    private class_1299(class_4049<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    private static <T extends class_1297> class_1299<T> register(String id, class_1300<T> builder) {
        return register(class_2960.method_60655("minecraft", id), builder);
    }

    private static <T extends class_1297> class_1299<T> register(class_2960 id, class_1300<T> builder) {
        class_5321<class_1299<?>> key = class_5321.method_29179(class_7924.field_41266, id);
        return class_2378.method_39197(class_7923.field_41177, key, builder.method_5905(key));
    }

    /** The registered type with this id, or null; loading this class registers the vanilla types. */
    public static class_1299<?> byId(class_2960 id) {
        return class_7923.field_41177.method_63535(id);
    }

    /** create: a new entity of this type in the world, not yet added to it. */
    public T method_5883(class_1937 world, class_3730 reason) {
        return factory.create(this, world);
    }

    /** getSpawnBox: the box an entity of this type would fill standing at that point. */
    public class_238 method_58629(double x, double y, double z) {
        double half = width / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + height, z + half);
    }

    /** isIn */
    public boolean method_20210(class_6862<class_1299<?>> tag) {
        class_2960 id = class_7923.field_41177.method_10221(this);
        return id != null && tag.contains(id);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T method_31796(class_1297 entity) {
        return entity.method_5864() == this ? (T) entity : null;
    }

    public float width() {
        return width;
    }

    public float height() {
        return height;
    }

    /** The English name from the namespace's lang file, else the id's path in words; looked up once. */
    public String displayName() {
        if (displayName == null) {
            displayName = lookUpDisplayName();
        }
        return displayName;
    }

    private String lookUpDisplayName() {
        class_2960 id = class_7923.field_41177.method_10221(this);
        if (id == null) {
            return "Unknown";
        }
        try (InputStream in = class_1299.class.getClassLoader()
                .getResourceAsStream("assets/" + id.namespace() + "/lang/en_us.json")) {
            if (in != null) {
                JsonObject lang = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                String key = "entity." + id.namespace() + "." + id.path();
                if (lang.has(key)) {
                    return lang.get(key).getAsString();
                }
            }
        } catch (java.io.IOException ignored) {
            // falls back to the id below
        }
        StringBuilder name = new StringBuilder();
        for (String word : id.path().split("_")) {
            name.append(name.isEmpty() ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.toString();
    }

    /** EntityFactory */
    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    /** Builder */
    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;

        private class_1300(class_4049<T> factory) {
            this.factory = factory;
        }

        /** create; the spawn group only matters to natural spawning, which this host does not do. */
        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 spawnGroup) {
            return new class_1300<>(factory);
        }

        /** dimensions */
        public class_1300<T> method_17687(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** maxTrackingRange: how far clients are sent the entity; this host has no network to track over. */
        public class_1300<T> method_27299(int range) {
            return this;
        }

        /** trackingTickInterval: as above, nothing to send here. */
        public class_1300<T> method_27300(int interval) {
            return this;
        }

        /** makeFireImmune: this host's world has no fire. */
        public class_1300<T> method_19947() {
            return this;
        }

        /** build */
        public class_1299<T> method_5905(class_5321<class_1299<?>> key) {
            return new class_1299<>(factory, width, height);
        }
    }
}
