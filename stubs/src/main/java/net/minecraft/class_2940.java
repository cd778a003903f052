// Stand-in for Minecraft's TrackedData (class_2940): one registered slot of an entity's data tracker.
package net.minecraft;

public record class_2940<T>(int id, class_2941<T> handler) {
}
