// Stand-in for Minecraft's LandPathNodeMaker (class_14): classifies a spot for a walking mob.
package net.minecraft;

public class class_14 extends class_8 {
    /** getLandNodeType: blocked inside a solid block, walkable on top of one, open in the air. */
    public static class_7 method_57625(class_1308 entity, class_2338 pos) {
        class_1937 world = entity.method_73183();
        if (!world.method_8320(pos).method_26215()) {
            return class_7.field_22;
        }
        return world.method_8320(pos.method_10074()).method_26215() ? class_7.field_7 : class_7.field_12;
    }
}
