// Stand-in for Minecraft's PosArgument (class_2267): a parsed position, absolute or relative (~).
package net.minecraft;

public record class_2267(double x, boolean relX, double y, boolean relY, double z, boolean relZ) {
    /** toAbsolutePos, against the source's position for the relative parts */
    public class_243 method_9302(class_2168 source) {
        class_243 at = source.method_9222();
        return new class_243(relX ? at.field_1352 + x : x, relY ? at.field_1351 + y : y, relZ ? at.field_1350 + z : z);
    }
}
