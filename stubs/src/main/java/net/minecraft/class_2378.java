// Stand-in for Minecraft's Registry (class_2378): stores entries by id and finds them both ways.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    /** register: adds the entry under the key's id; an id may be registered once. */
    public static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) {
        class_2960 id = key.method_29177();
        if (registry.byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration of " + id + " in " + registry.key.value());
        }
        registry.byId.put(id, entry);
        registry.ids.put(entry, id);
        return entry;
    }

    /** getId: the id of a registered entry, or null. */
    public class_2960 method_10221(T entry) {
        return ids.get(entry);
    }

    /** get: the entry with this id, or null (the game's defaulted registries give their default; none is here). */
    public T method_63535(class_2960 id) {
        return byId.get(id);
    }

    /** containsId */
    public boolean method_10250(class_2960 id) {
        return byId.containsKey(id);
    }
}
