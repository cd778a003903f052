// Stand-in for Minecraft's CowEntity (class_1430): a passive animal; this host gives it no AI.
package net.minecraft;

public class class_1430 extends class_1314 {
    public class_1430(class_1299<? extends class_1430> type, class_1937 world) {
        super(type, world);
    }
}
