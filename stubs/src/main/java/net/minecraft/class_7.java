// Stand-in for Minecraft's PathNodeType (class_7): what a spot is to a walking mob. This host tells
// solid, open and walkable spots apart; the others are kinds the mod sets penalties for.
package net.minecraft;

public enum class_7 {
    /** BLOCKED */
    field_22,
    /** OPEN */
    field_7,
    /** WALKABLE */
    field_12,
    field_18,
    field_9,
    field_3,
    field_6,
    field_10
}
