// Stand-in for GeckoLib's GeoAnimatable: something with animation controllers.
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.manager.AnimatableManager;

public interface GeoAnimatable {
    void registerControllers(AnimatableManager.ControllerRegistrar controllers);

    AnimatableInstanceCache getAnimatableInstanceCache();

    /**
     * Starts a triggerable animation on the named controller (every controller that has it when the
     * name is null). The game sends this from the server to its clients; in this host both share one
     * entity, so it reaches the controller directly.
     */
    default void triggerAnim(String controllerName, String animName) {
        getAnimatableInstanceCache().getManager().trigger(controllerName, animName);
    }
}
