// Stand-in for Minecraft's TypeFilter (class_5575): narrows an entity to one type.
package net.minecraft;

public interface class_5575<B, T extends B> {
    /** downcast: the object as T, or null when it is not of this type. */
    T method_31796(B object);
}
