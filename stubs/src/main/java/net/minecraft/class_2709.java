// Stand-in for Minecraft's PositionFlag (class_2709): which parts of a teleport are relative. The mod
// passes none, so no constant is needed.
package net.minecraft;

public enum class_2709 {
}
