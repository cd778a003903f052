// Stand-in for Minecraft's Path (class_11): a straight walk to one spot, ending within a distance of it.
package net.minecraft;

public class class_11 {
    private final class_243 target;
    private final int reachDistance;
    private boolean finished;

    public class_11(class_243 target, int reachDistance) {
        this.target = target;
        this.reachDistance = reachDistance;
    }

    public class_243 target() {
        return target;
    }

    public int reachDistance() {
        return reachDistance;
    }

    public boolean isFinished() {
        return finished;
    }

    void finish() {
        finished = true;
    }
}
