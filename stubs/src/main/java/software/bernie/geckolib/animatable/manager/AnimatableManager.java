// Stand-in for GeckoLib's AnimatableManager: an animatable's controllers by name.
package software.bernie.geckolib.animatable.manager;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationController;

public class AnimatableManager {
    private final Map<String, AnimationController<?>> controllers = new LinkedHashMap<>();

    public AnimatableManager(GeoAnimatable animatable) {
        animatable.registerControllers(new ControllerRegistrar(controllers));
    }

    public Collection<AnimationController<?>> getControllers() {
        return controllers.values();
    }

    /** Triggers the animation on the named controller, or on every controller when the name is null. */
    public void trigger(String controllerName, String animName) {
        for (AnimationController<?> controller : controllers.values()) {
            if (controllerName == null || controller.getName().equals(controllerName)) {
                controller.tryTriggerAnimation(animName);
            }
        }
    }

    /** Takes the controllers an animatable registers. */
    public static final class ControllerRegistrar {
        private final Map<String, AnimationController<?>> controllers;

        ControllerRegistrar(Map<String, AnimationController<?>> controllers) {
            this.controllers = controllers;
        }

        public ControllerRegistrar add(AnimationController<?>... added) {
            for (AnimationController<?> controller : added) {
                controllers.put(controller.getName(), controller);
            }
            return this;
        }
    }
}
