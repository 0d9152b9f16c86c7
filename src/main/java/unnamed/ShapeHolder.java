/*
 * Holds a pen and a start geometry and an end geometry.
 */
package unnamed;

public class ShapeHolder {

    public GraphicsPen filter;
    public Geometry startShape;
    public Geometry endShape;
}
