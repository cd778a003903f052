// Stand-in for Minecraft's PathNodeMaker (class_8): the switches a navigation's path search reads.
package net.minecraft;

public class class_8 {
    private boolean canEnterOpenDoors;
    private boolean canSwim;

    /** setCanEnterOpenDoors: this host's world has no doors. */
    public void method_15(boolean value) {
        this.canEnterOpenDoors = value;
    }

    public void setCanSwim(boolean value) {
        this.canSwim = value;
    }
}
