// Stand-in for Minecraft's LivingEntityRenderState (class_10042).
package net.minecraft;

public class class_10042 extends class_10017 {
    /** yawDegrees: the head's yaw relative to the body, in degrees. */
    public float field_53447;
    /** pitch, in degrees */
    public float field_53448;
}
