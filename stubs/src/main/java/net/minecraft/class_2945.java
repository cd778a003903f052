// Stand-in for Minecraft's DataTracker (class_2945): an entity's synced values, one per registered slot.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
    private static int nextId;
    private final Map<Integer, Object> values;

    private class_2945(Map<Integer, Object> values) {
        this.values = values;
    }

    /** registerData */
    public static synchronized <T> class_2940<T> method_12791(Class<? extends class_1297> owner, class_2941<T> handler) {
        // One counter serves every class and owner is ignored; the game numbers each entity
        // class's slots after its superclass's.
        return new class_2940<>(nextId++, handler);
    }

    /** get */
    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> data) {
        if (!values.containsKey(data.id())) {
            throw new IllegalArgumentException("Tracked data " + data.id() + " was never added to this entity");
        }
        return (T) values.get(data.id());
    }

    /** set */
    public <T> void method_12778(class_2940<T> data, T value) {
        method_12789(data);
        values.put(data.id(), value);
    }

    /** Builder */
    public static class class_9222 {
        private final Map<Integer, Object> values = new HashMap<>();

        /** add: the slot and its starting value. */
        public <T> class_9222 method_56912(class_2940<T> data, T value) {
            values.put(data.id(), value);
            return this;
        }

        public class_2945 build() {
            return new class_2945(values);
        }
    }
}
