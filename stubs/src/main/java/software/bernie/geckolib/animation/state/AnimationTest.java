// Stand-in for GeckoLib's AnimationTest: what a controller's handler is asked with each frame.
package software.bernie.geckolib.animation.state;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.animation.object.PlayState;

public class AnimationTest<T extends GeoAnimatable> {
    private final AnimationController<T> controller;
    private final boolean moving;

    public AnimationTest(AnimationController<T> controller, boolean moving) {
        this.controller = controller;
        this.moving = moving;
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
