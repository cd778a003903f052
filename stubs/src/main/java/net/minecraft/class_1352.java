// Stand-in for Minecraft's Goal (class_1352): one behaviour a goal selector starts, ticks and stops.
package net.minecraft;

import java.util.EnumSet;

public abstract class class_1352 {
    private final EnumSet<class_4134> controls = EnumSet.noneOf(class_4134.class);

    /** canStart */
    public abstract boolean method_6264();

    /** shouldContinue */
    public boolean method_6266() {
        return method_6264();
    }

    /** start */
    public void method_6269() {
    }

    /** stop */
    public void method_6270() {
    }

    /** tick */
    public void method_6268() {
    }

    /** shouldRunEveryTick */
    public boolean method_38846() {
        return false;
    }

    /** getTickCount: goals not ticked every tick run on every other tick, so their delays halve. */
    protected int method_38847(int ticks) {
        return method_38846() ? ticks : (ticks + 1) / 2;
    }

    /** setControls */
    public void method_6265(EnumSet<class_4134> controls) {
        this.controls.clear();
        this.controls.addAll(controls);
    }

    public EnumSet<class_4134> controls() {
        return controls;
    }

    /** Control: what a goal takes over while it runs. */
    public enum class_4134 {
        /** MOVE */
        field_18405,
        /** LOOK */
        field_18406,
        /** JUMP */
        field_18407,
        /** TARGET */
        field_18408
    }
}
