package unnamed;

/**
 * Holds a filter plus start and end geometries; each stays null until set.
 */
public class ShapeHolder {

    public GradientFilter filter;
    public Geometry startShape;
    public Geometry endShape;
}
