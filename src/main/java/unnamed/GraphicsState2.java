/*
 * Plain mutable holder with public fields and no behaviour; each instance starts with its own
 * Transform and IntPoint, no clip, and a miter limit of 10.
 */
package unnamed;

/**
 * The drawing state of a graphics: transform, origin, clip, fill rule (1 alternate, 3 winding) and line join
 * style, with the antialiasing mode.
 */
public class GraphicsState2 {
    public Transform transform = new Transform();
    public IntPoint origin = new IntPoint();
    /** The clip area, or null for none. */
    public AreaShape clip;
    public int fillRule;
    public int lineJoinStyle;
    public int antialiasing;
    /** The miter limit of new pens. */
    public double miterLimit = 10;
}
