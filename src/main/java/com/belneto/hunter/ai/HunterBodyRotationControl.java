package com.belneto.hunter.ai;

import com.belneto.hunter.config.HunterConfig;
import com.belneto.hunter.entity.HunterEntity;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1330;
import net.minecraft.class_3532;

/**
 * The Hunter's <b>body</b> follows where it is going, and only its head listens
 * to whatever it happens to be targeting.
 *
 * <p>While moving, the body faces a nearby target if there is one, otherwise
 * the direction of travel, and turns towards it at a limited rate; the head is
 * kept within range of the body. While standing still, the body turns towards
 * the head once the head has held its direction for a while.
 */
public class HunterBodyRotationControl extends class_1330 {

    /** Squared movement (blocks²/tick) under which the hunter is treated as standing still. */
    private static final double MOVING_THRESHOLD = 2.5000003E-7;
    /** Squared movement (blocks²/tick) before a new heading is trusted at all. */
    private static final double MIN_TRAVEL_SQR = 0.0004;
    /** Head movement beyond this many degrees restarts the stable-head delay. */
    private static final int HEAD_STABLE_ANGLE = 15;
    /** Stationary ticks to tolerate before letting the body turn to face the head. */
    private static final int DELAY_UNTIL_STARTING_TO_FACE_FORWARD = 10;
    /** Per-tick approach towards the desired facing, as a fraction of the angular gap. */
    private static final float SMOOTHING = 0.35f;

    private final HunterEntity hunter;

    /**
     * Counts stationary ticks whose head yaw stayed within HEAD_STABLE_ANGLE of
     * lastStableYHeadRot.
     */
    private int headStableTime;
    private float lastStableYHeadRot;

    public HunterBodyRotationControl(HunterEntity hunter) {
        super(hunter);
        this.hunter = hunter;
        this.lastStableYHeadRot = hunter.method_5791();
    }

    @Override
    public void method_6224() {
        final HunterConfig config = HunterConfig.get();

        // Moving too fast: leave the rotation alone.
        if (this.hunter.horizontalSpeed() > HunterEntity.TELEPORT_SLIDE_SPEED) {
            return;
        }

        if (this.isMoving()) {
            // While moving, the body owns the heading and the head follows it.
            float desired = this.desiredBodyYaw();
            // Never lead further than maxBodyLeadDegrees from the entity's yaw.
            desired = class_3532.method_20306(
                    desired, this.hunter.method_36454(), (float) config.maxBodyLeadDegrees);
            // The turn rate is capped by bodyTurnDegreesPerTick after the lead clamp above.
            this.hunter.field_6283 = approach(this.hunter.field_6283, desired, (float) config.bodyTurnDegreesPerTick);
            this.clampHeadToBody();

            // Moving resets the stationary delay, so it always restarts from zero after the hunter
            // stops.
            this.lastStableYHeadRot = this.hunter.field_6241;
            this.headStableTime = 0;
            return;
        }

        // Standing still: leave the body alone while carrying a mob passenger …
        if (this.hunter.method_31483() instanceof class_1308) {
            return;
        }
        // … restart the delay while the head is still turning …
        if (Math.abs(this.hunter.field_6241 - this.lastStableYHeadRot) > HEAD_STABLE_ANGLE) {
            this.headStableTime = 0;
            this.lastStableYHeadRot = this.hunter.field_6241;
            return;
        }
        // … and let the body turn towards the head once it has held still long enough.
        if (++this.headStableTime > DELAY_UNTIL_STARTING_TO_FACE_FORWARD) {
            this.hunter.field_6283 = approach(
                    this.hunter.field_6283, this.hunter.field_6241, (float) config.bodyTurnDegreesPerTick);
        }
    }

    /**
     * Step {@code current} towards {@code desired} without ever crossing it, at
     * most {@code maxStep} degrees per tick. Moving towards the <i>nearest</i> of
     * the two equivalent headings (360 apart) is what keeps this from
     * whirling the long way round.
     */
    private static float approach(float current, float desired, float maxStep) {
        // With SMOOTHING 0.35 a 40° gap gives a 14° step, then capped to maxStep; since 0.35 < 1
        // the step never overshoots.
        float gap = class_3532.method_15381(current, desired);
        float step = class_3532.method_15363(gap * SMOOTHING, -maxStep, maxStep);
        return current + step;
    }

    /** The facing the body should hold: the target's while one is close, else the travel heading. */
    private float desiredBodyYaw() {
        class_1309 target = this.hunter.getRenderTarget();
        double faceDist = HunterConfig.get().bodyFaceTargetDistance;
        if (target != null && target.method_5805()
                && this.hunter.method_5858(target) <= faceDist * faceDist) {
            double dx = target.method_23317() - this.hunter.method_23317();
            double dz = target.method_23321() - this.hunter.method_23321();
            return yawOf(dx, dz);
        }
        return this.travelYaw();
    }

    /** The direction the hunter moved since the previous tick. */
    private float travelYaw() {
        double dx = this.hunter.method_23317() - this.hunter.field_6014;
        double dz = this.hunter.method_23321() - this.hunter.field_5969;
        // 0.0004 squared is 0.02 blocks per tick; between MOVING_THRESHOLD and this the hunter
        // counts as moving but keeps its facing.
        if (dx * dx + dz * dz < MIN_TRAVEL_SQR) {
            // Too little movement to read a heading from: keep the current facing.
            return this.hunter.method_36454();
        }
        return yawOf(dx, dz);
    }

    /** The yaw that points a hunter facing +Z (yaw 0) at {@code (dx, dz)}. */
    private static float yawOf(double dx, double dz) {
        return (float) (class_3532.method_15349(dz, dx) * (180.0 / Math.PI)) - 90.0f;
    }

    private void clampHeadToBody() {
        this.hunter.field_6241 = class_3532.method_20306(
                this.hunter.field_6241, this.hunter.field_6283, this.hunter.method_5986());
    }

    private boolean isMoving() {
        double dx = this.hunter.method_23317() - this.hunter.field_6014;
        double dz = this.hunter.method_23321() - this.hunter.field_5969;
        // The threshold is about 0.0005 blocks per tick of horizontal movement; vertical movement
        // is ignored.
        return (dx * dx + dz * dz) > MOVING_THRESHOLD;
    }
}
