// Stand-in for Minecraft's Formatting (class_124): chat colours.
package net.minecraft;

public enum class_124 {
    /** GREEN */
    field_1060,
    /** GRAY */
    field_1080,
    /** DARK_GRAY */
    field_1063,
    /** RED */
    field_1061,
    /** DARK_RED */
    field_1079,
    /** YELLOW */
    field_1054,
    /** GOLD */
    field_1065,
    /** AQUA */
    field_1075
}
