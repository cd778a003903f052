/*
 * Supplies GeckoLib with fixed resource ids in the hunter namespace for the hunter's geometry,
 * texture and animations. Every getter returns the same constant whatever the render state or
 * entity, so all hunters share one look.
 */
package com.belneto.hunter.client;

import com.belneto.hunter.entity.HunterEntity;

import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.base.GeoRenderState;

/**
 * Points GeckoLib at the hunter's model, texture and animation assets.
 */
public class HunterGeoModel extends GeoModel<HunterEntity> {
	private static final class_2960 MODEL =
			class_2960.method_60655("hunter", "hunter");
	/**
	 * Unlike the model and animation ids, the texture is named by its full path, with its folder
	 * and .png extension.
	 */
	private static final class_2960 TEXTURE =
			class_2960.method_60655("hunter", "textures/entity/hunter.png");
	private static final class_2960 ANIMATIONS =
			class_2960.method_60655("hunter", "hunter");

	@Override
	public class_2960 getModelResource(GeoRenderState renderState) {
		return MODEL;
	}

	@Override
	public class_2960 getTextureResource(GeoRenderState renderState) {
		return TEXTURE;
	}

	@Override
	public class_2960 getAnimationResource(HunterEntity animatable) {
		return ANIMATIONS;
	}
}
