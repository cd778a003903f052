// Stand-in for Minecraft's RegistryKey (class_5321): the id of an entry together with its registry's id.
package net.minecraft;

public record class_5321<T>(class_2960 registry, class_2960 value) {
    /** of */
    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 value) {
        return new class_5321<>(registry.value(), value);
    }

    /** The key of a registry itself. */
    public static <T> class_5321<class_2378<T>> ofRegistry(class_2960 id) {
        return new class_5321<>(class_2960.method_60655("minecraft", "root"), id);
    }

    /** getValue */
    public class_2960 method_29177() {
        return value;
    }
}
