/*
 * Base for effects rendered onto RenderGroup arrays at a Point3 offset.
 */
package unnamed;

public abstract class SurfaceEffect {
  public float offsetX = 0;
  public float offsetY = 0;
  public float offsetZ = 0;

  public abstract void render(RenderGroup[] canvases, Point3 offset);
}
