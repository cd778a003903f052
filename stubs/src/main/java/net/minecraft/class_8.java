// Stand-in for Minecraft's PathNodeMaker (class_8): the node maker a navigation hands out. This host's
// navigation walks a straight line and searches no path, so its switches are accepted and not kept.
package net.minecraft;

public class class_8 {
    /** setCanEnterOpenDoors: this host's world has no doors. */
    public void method_15(boolean value) {
    }
}
