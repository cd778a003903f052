// Stand-in for Minecraft's TrackedDataHandler (class_2941): the kind of value a tracked data slot holds.
package net.minecraft;

public final class class_2941<T> {
}
