// Stand-in for Minecraft's SpawnReason (class_3730).
package net.minecraft;

public enum class_3730 {
    /** a spawn reason whose name is not in the mappings at hand; this host reads no reason */
    field_16471,
    /** SPAWN_EGG */
    field_16465,
    /** COMMAND */
    field_16462
}
