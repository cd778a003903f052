// Stand-in for Minecraft's EntityRenderState (class_10017): what a renderer draws an entity from.
// GeckoLib adds its GeoRenderState to it, as its mixin does in the game.
package net.minecraft;

import software.bernie.geckolib.renderer.base.GeoRenderState;

public class class_10017 implements GeoRenderState {
    /** Ticks the entity has existed plus the partial tick. */
    public float age;
}
