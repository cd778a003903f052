// Stand-in for Minecraft's MobNavigation (class_1409): navigation for mobs that walk.
package net.minecraft;

public class class_1409 extends class_1408 {
    private boolean canWalkOverFences;
    private boolean switch70687;

    public class_1409(class_1308 entity, class_1937 world) {
        super(entity, world);
    }

    /** setCanWalkOverFences: this host's world has no fences. */
    public void method_46645(boolean value) {
        this.canWalkOverFences = value;
    }

    /** A newer MobNavigation switch; nothing in this flat world depends on it. */
    public void method_70687(boolean value) {
        this.switch70687 = value;
    }
}
