package com.belneto.hunter.entity;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationController;

/**
 * An {@link AnimationController} that eases speed changes instead of snapping.
 *
 * <p>This variant compensates the current tick offset whenever the playback
 * speed changes so the animation keeps progressing smoothly.
 *
 * @param <T> the animatable type driven by this controller
 */
public class SmoothAnimationController<T extends GeoAnimatable> extends AnimationController<T> {
    /** The most recently observed playback speed, used to detect changes. */
    private double lastSpeed = Double.NaN;

    public SmoothAnimationController(
        T animatable,
        String name,
        int transitionTickTime,
        AnimationController.AnimationStateHandler<T> animationHandler
    ) {
        super(animatable, name, transitionTickTime, animationHandler);
    }

    @Override
    protected double adjustTick(double tick) {
        double speed = this.getAnimationSpeed();

        // Rescales only when both old and new speeds are positive, and skips the first call
        // (lastSpeed still NaN) and pending tick resets.
        if (!this.shouldResetTick && !Double.isNaN(this.lastSpeed) && speed != this.lastSpeed && speed > 0.0 && this.lastSpeed > 0.0) {
            // Rescale the accumulated progress so the change of speed does not
            // make the animation jump.
            this.tickOffset = tick - (this.lastSpeed / speed) * (tick - this.tickOffset);
        }

        // Stored on every call, even for non-positive speeds. E.g. tick 100, offset 60, speed 1 to
        // 2 gives offset 80, so 20 elapsed ticks at speed 2 match 40 at speed 1.
        this.lastSpeed = speed;

        return super.adjustTick(tick);
    }
}
