// Stand-in for GeckoLib's AnimationTest: what a controller's handler is asked with each frame.
package software.bernie.geckolib.animation.state;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.animation.object.PlayState;
import software.bernie.geckolib.renderer.base.GeoRenderState;

public class AnimationTest<T extends GeoAnimatable> {
    private final T animatable;
    private final GeoRenderState renderState;
    private final AnimationController<T> controller;
    private final boolean moving;

    public AnimationTest(T animatable, GeoRenderState renderState, AnimationController<T> controller, boolean moving) {
        this.animatable = animatable;
        this.renderState = renderState;
        this.controller = controller;
        this.moving = moving;
    }

    public T animatable() {
        return animatable;
    }

    public GeoRenderState renderState() {
        return renderState;
    }

    /** Whether the entity walked since the last tick. */
    public boolean isMoving() {
        return moving;
    }

    public void setControllerSpeed(float speed) {
        controller.setAnimationSpeed(speed);
    }

    public PlayState setAndContinue(RawAnimation animation) {
        controller.setAnimation(animation);
        return PlayState.CONTINUE;
    }
}
