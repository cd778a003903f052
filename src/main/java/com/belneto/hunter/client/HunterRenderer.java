/*
 * Draws the hunter entity with GeckoLib using a fixed model, a larger scale and a shadow. After
 * the parent class poses the bones, it turns the head bone by the entity's look angles.
 */
package com.belneto.hunter.client;

import com.belneto.hunter.entity.HunterEntity;

import net.minecraft.class_10042;
import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.base.BoneSnapshots;
import software.bernie.geckolib.renderer.base.RenderPassInfo;

public class HunterRenderer extends GeoEntityRenderer<HunterEntity, class_10042> {

    /**
     * Uniform scale for the whole model. At 1.25 it draws a quarter larger than the model's native
     * size.
     */
    public static final float MODEL_SCALE = 1.25f;

    public HunterRenderer(class_5617.class_5618 ctx) {
        super(ctx, new HunterGeoModel());
        this.field_4673 = 0.7f; // shadow radius
        withScale(MODEL_SCALE);
    }

    @Override
    public void adjustModelBonesForRender(RenderPassInfo<class_10042> renderPass, BoneSnapshots boneSnapshots) {
        // Runs first, so the look angles are subtracted from whatever head pose the parent leaves.
        super.adjustModelBonesForRender(renderPass, boneSnapshots);
        // Turn the head bone by the render state's look angles (degrees, converted to radians):
        // field_53448 = pitch, field_53447 = yaw.
        class_10042 renderState = renderPass.renderState();
        boneSnapshots.ifPresent("head", head -> {
            // Example: a 30 degree pitch becomes about 0.524 radians, taken off the X rotation.
            head.setRotX(head.getRotX() - renderState.field_53448 * ((float) Math.PI / 180f));
            head.setRotY(head.getRotY() - renderState.field_53447 * ((float) Math.PI / 180f));
        });
    }
}
