// Stand-in for GeckoLib's AnimationController: each frame either plays a triggered animation to its end
// or asks its handler what to play and how fast.
package software.bernie.geckolib.animation;

import java.util.HashMap;
import java.util.Map;
import java.util.function.ToDoubleFunction;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.object.PlayState;
import software.bernie.geckolib.animation.state.AnimationTest;

public class AnimationController<T extends GeoAnimatable> {
    private final String name;
    private final AnimationStateHandler<T> handler;
    private final Map<String, RawAnimation> triggerableAnimations = new HashMap<>();
    private RawAnimation triggered;
    private double triggeredAt = -1;
    private RawAnimation currentAnimation;
    private float animationSpeed = 1.0F;

    public AnimationController(String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.name = name;
        this.handler = handler;
    }

    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        triggerableAnimations.put(name, animation);
        return this;
    }

    public String getName() {
        return name;
    }

    /** Starts a registered triggerable animation at the next frame; false for a name not registered. */
    public boolean tryTriggerAnimation(String animName) {
        RawAnimation animation = triggerableAnimations.get(animName);
        if (animation == null) {
            return false;
        }
        triggered = animation;
        triggeredAt = -1;
        return true;
    }

    public void setAnimation(RawAnimation animation) {
        this.currentAnimation = animation;
    }

    public void setAnimationSpeed(float speed) {
        this.animationSpeed = speed;
    }

    public RawAnimation getCurrentRawAnimation() {
        return currentAnimation;
    }

    public float getAnimationSpeed() {
        return animationSpeed;
    }

    /**
     * One frame at the given tick. A triggered animation plays until its stages' lengths (in ticks,
     * at the controller's speed) have passed; otherwise the handler decides, and STOP plays nothing.
     */
    public void process(AnimationTest<T> test, double tick, ToDoubleFunction<String> lengthTicks) {
        if (triggered != null) {
            if (triggeredAt < 0) {
                triggeredAt = tick;
            }
            double length = triggered.getAnimationStages().stream().mapToDouble(stage -> lengthTicks.applyAsDouble(stage.animationName())).sum();
            if (tick - triggeredAt <= length / Math.max(animationSpeed, 0.01F)) {
                currentAnimation = triggered;
                return;
            }
            triggered = null;
        }
        if (handler.handle(test) == PlayState.STOP) {
            currentAnimation = null;
        }
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationTest<A> test);
    }
}
