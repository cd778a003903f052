// Stand-in for GeckoLib's RenderPassInfo: one render pass of an animatable.
package software.bernie.geckolib.renderer.base;

public record RenderPassInfo<R extends GeoRenderState>(R renderState) {
}
