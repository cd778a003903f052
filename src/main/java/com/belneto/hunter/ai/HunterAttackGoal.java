/*
 * Chases the hunter's target and strikes it in melee. The path found when the goal is checked is
 * stored and handed to navigation on start, so start relies on that check having run first. Each
 * tick the hunter looks at the target and the chase speed is re-applied. A new path is requested
 * only when the repath cooldown is zero and shouldRepath agrees. When navigation reports its path
 * done but the target is still out of reach, the hunter is steered straight at the target. Attacks
 * fire on a separate cooldown.
 */
package com.belneto.hunter.ai;

import com.belneto.hunter.config.HunterConfig;
import com.belneto.hunter.entity.HunterEntity;

import java.util.EnumSet;

import net.minecraft.class_11;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1408;

/**
 * A direct melee pursuit of the hunter's current target.
 *
 * <p>Repathing is rate-limited by hand: a new path is only requested after a
 * cooldown, and only when the target has moved noticeably or the current path
 * ended short of it.
 */
public class HunterAttackGoal extends class_1352 {

    private static final int REPATH_MIN_TICKS = 8;
    /**
     * Compared squared in shouldRepath, so the target must move at least 2.25 squared blocks (1.5
     * blocks) from where it was last pathed.
     */
    private static final double REPATH_MOVE_THRESHOLD = 1.5;

    private final HunterEntity hunter;
    private class_11 path;
    private double pathedTargetX;
    private double pathedTargetY;
    private double pathedTargetZ;
    /**
     * Both cooldowns drop by one each tick and never go below zero.
     */
    private int repathCooldown;
    private int attackCooldown;

    public HunterAttackGoal(HunterEntity hunter) {
        this.hunter = hunter;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        class_1309 target = this.hunter.method_5968();
        if (target == null || !target.method_5805()) {
            return false;
        }
        // Kept only so start can reuse this path instead of computing another one.
        this.path = this.hunter.method_5942().method_6349(target, 0);
        return true;
    }

    @Override
    public boolean method_6266() {
        class_1309 target = this.hunter.method_5968();
        if (target == null || !target.method_5805()) {
            return false;
        }
        // Blacklisted targets are only pursued while they are guarded threats.
        return !this.hunter.isBlacklisted(target) || this.hunter.isGuardedThreat(target);
    }

    @Override
    public boolean method_38846() {
        return true;
    }

    @Override
    public void method_6269() {
        class_1309 target = this.hunter.method_5968();
        this.hunter.method_5942().method_6334(this.path, target == null ? 1.0 : this.hunter.chaseSpeedFor(target));
        this.hunter.method_19540(true);
        this.repathCooldown = 0;
        this.attackCooldown = 0;
        // NaN means no target position is recorded yet, so shouldRepath forces a repath on the
        // first tick.
        this.pathedTargetX = Double.NaN;
    }

    @Override
    public void method_6270() {
        this.hunter.method_19540(false);
        this.hunter.method_5942().method_6340();
        this.path = null;
    }

    @Override
    public void method_6268() {
        class_1309 target = this.hunter.method_5968();
        if (target == null) {
            return;
        }
        this.hunter.method_5988().method_6226(target, 30f, 30f);

        final class_1408 nav = this.hunter.method_5942();
        // Re-apply the chase speed each tick so changes take effect on the
        // current path, not just the next one.
        nav.method_6344(this.hunter.chaseSpeedFor(target));

        final double distanceSqr = this.hunter.method_5649(target.method_23317(), target.method_23318(), target.method_23321());
        this.repathCooldown = Math.max(this.repathCooldown - 1, 0);
        // For example, a target 20 blocks away gives distanceSqr 400, which is over 256, so 5 is
        // added to the base of 8 plus 0 to 4. A failed path adds 15 more, for a delay of 28 to 32
        // before method_38847 adjusts it.
        if (this.repathCooldown == 0 && this.shouldRepath(target)) {
            this.pathedTargetX = target.method_23317();
            this.pathedTargetY = target.method_23318();
            this.pathedTargetZ = target.method_23321();

            // Far targets are repathed less often.
            int delay = REPATH_MIN_TICKS + this.hunter.method_59922().method_43048(5);
            if (distanceSqr > 32 * 32) {
                delay += 10;
            } else if (distanceSqr > 16 * 16) {
                delay += 5;
            }
            // Back off further when no path could be found.
            if (!nav.method_6335(target, this.hunter.chaseSpeedFor(target))) {
                delay += 15;
            }
            this.repathCooldown = this.method_38847(delay);
        }

        // Walks straight at the target when no path is running, so the hunter keeps closing in
        // even when pathfinding ends short.
        if (nav.method_6357() && distanceSqr > this.reachSqr(target)) {
            this.hunter.method_5962().method_6239(
                    target.method_23317(), target.method_23318(), target.method_23321(),
                    this.hunter.chaseSpeedFor(target));
        }

        this.attackCooldown = Math.max(this.attackCooldown - 1, 0);
        // Only counts down to an attack once the target is in reach. Configured intervals below 1
        // are treated as 1.
        if (this.attackCooldown == 0 && distanceSqr <= this.reachSqr(target)) {
            this.attackCooldown = Math.max(1, HunterConfig.get().attackIntervalTicks);
            this.hunter.startAttack(target);
        }
    }

    private boolean shouldRepath(class_1309 target) {
        if (Double.isNaN(this.pathedTargetX)) {
            return true;
        }
        // Never idle on a path that stopped short of the target.
        if (this.hunter.method_5942().method_6357() && !this.withinReach(target)) {
            return true;
        }
        // Squared distance from the position used for the last path.
        final double moved = target.method_5649(this.pathedTargetX, this.pathedTargetY, this.pathedTargetZ);
        return moved >= REPATH_MOVE_THRESHOLD * REPATH_MOVE_THRESHOLD;
    }

    private boolean withinReach(class_1309 target) {
        return this.hunter.method_5649(
                target.method_23317(), target.method_23318(), target.method_23321()) <= this.reachSqr(target);
    }

    private double reachSqr(class_1309 target) {
        // The target's width is added to the reach, so larger targets can be hit from farther
        // away. For example, a reach of 2.0 with a width of 0.6 gives 2.6, or 6.76 squared.
        final double reach = HunterConfig.get().attackReach + target.method_17681();
        return reach * reach;
    }
}
