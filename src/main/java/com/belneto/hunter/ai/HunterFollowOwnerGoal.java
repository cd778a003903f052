package com.belneto.hunter.ai;

import com.belneto.hunter.entity.HunterEntity;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_1408;
import net.minecraft.class_1657;

/**
 * Keeps the hunter close to its owner, following behind them like a pet, and
 * teleports it next to the owner when it falls too far behind.
 */
public class HunterFollowOwnerGoal extends class_1352 {

    private final HunterEntity hunter;
    private final double walkSpeed;
    private final double sprintSpeed;
    private final float stopDistance;
    private final float startDistance;
    private final float teleportDistance;
    private final class_1408 navigation;

    private class_1657 owner;
    private int repathCooldown;

    public HunterFollowOwnerGoal(HunterEntity hunter, double walkSpeed, double sprintSpeed,
                                 float startDistance, float stopDistance, float teleportDistance) {
        this.hunter = hunter;
        this.walkSpeed = walkSpeed;
        this.sprintSpeed = sprintSpeed;
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
        this.teleportDistance = teleportDistance;
        this.navigation = hunter.method_5942();
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    /**
     * Whether the hunter is far enough behind the owner that it sprints to catch
     * up rather than walking.
     */
    public boolean isCatchingUp() {
        // Uses the same threshold as the tick, the mode's followSprintDistance; false whenever the
        // goal is not running.
        double sprint = this.hunter.modeSettings().followSprintDistance;
        return this.owner != null && this.hunter.method_5858(this.owner) > sprint * sprint;
    }

    @Override
    public boolean method_6264() {
        class_1657 candidate = this.hunter.getOwnerPlayer();
        if (candidate == null || candidate.method_7325()) {
            return false;
        }
        // Don't tail the owner while actively hunting something.
        if (this.hunter.method_5968() != null && this.hunter.method_5968().method_5805()) {
            return false;
        }
        // Starts only at startDistance or more; stops once within stopDistance, so the gap between
        // the two avoids flickering.
        if (this.hunter.method_5858(candidate) < this.startDistance * this.startDistance) {
            return false;
        }
        this.owner = candidate;
        return true;
    }

    @Override
    public boolean method_6266() {
        // owner is set in the start check and cleared on stop, so it is non-null from start until
        // stop.
        if (this.navigation.method_6357()) {
            return false;
        }
        if (this.hunter.method_5968() != null && this.hunter.method_5968().method_5805()) {
            return false;
        }
        return this.hunter.method_5858(this.owner) > this.stopDistance * this.stopDistance;
    }

    @Override
    public boolean method_38846() {
        return true;
    }

    @Override
    public void method_6269() {
        // Zero makes the first tick path at once, since the pre-decrement gives -1.
        this.repathCooldown = 0;
    }

    @Override
    public void method_6270() {
        this.owner = null;
        this.navigation.method_6340();
    }

    @Override
    public void method_6268() {
        this.hunter.method_5988().method_6226(this.owner, 10f, this.hunter.method_5978());
        if (--this.repathCooldown > 0) {
            return;
        }
        // A path to a moving player goes stale quickly; recompute regularly,
        // but not every tick.
        this.repathCooldown = this.method_38847(10);

        final double distanceSqr = this.hunter.method_5858(this.owner);
        // Too far behind: put it back next to the owner instead of walking.
        if (distanceSqr >= this.teleportDistance * this.teleportDistance) {
            this.hunter.teleportNear(this.owner);
            return;
        }

        // Walk while close, sprint when the owner has run well past us: beyond the mode's
        // followSprintDistance (compared squared; 12 blocks in Hunter mode).
        final double sprint = this.hunter.modeSettings().followSprintDistance;
        final boolean sprinting = distanceSqr > sprint * sprint;
        this.navigation.method_6335(this.owner, sprinting ? this.sprintSpeed : this.walkSpeed);
    }
}
