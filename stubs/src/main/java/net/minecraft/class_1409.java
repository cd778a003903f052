// Stand-in for Minecraft's MobNavigation (class_1409): navigation for mobs that walk.
package net.minecraft;

public class class_1409 extends class_1408 {
    public class_1409(class_1308 entity, class_1937 world) {
        super(entity, world);
    }

    /** setCanWalkOverFences: this host's world has no fences. */
    public void method_46645(boolean value) {
    }

    /** A newer MobNavigation switch: this host's straight-line navigation reads none, so it does nothing. */
    public void method_70687(boolean value) {
    }
}
