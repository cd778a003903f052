// Stand-in for GeckoLib's GeoRenderState: the render state GeckoLib renders from.
package software.bernie.geckolib.renderer.base;

public interface GeoRenderState {
}
