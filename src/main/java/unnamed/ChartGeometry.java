/*
 * Static helpers that turn a scene's plot corners into Point3 values. Each corner is looked up
 * again through AxisGeometry.getEndpoints, and only its x and y are copied. The helpers pair
 * corners into axis ends and return new arrays on every call.
 */
package unnamed;

/**
 * The axis lines of a scene's plot area, from its corners (AxisGeometry.getEndpoints: 0 bottom left, 1 bottom
 * right, 2 top left, 3 top right).
 */
public final class ChartGeometry {
    private ChartGeometry() {
    }

    private static Point3 corner(Scene scene, int index) {
        // The index must be 0 to 3. The endpoint array is fetched again for every corner, so one
        // getPoints call makes two lookups.
        Point2 p = AxisGeometry.getEndpoints(scene)[index];
        return new Point3(p.x, p.y);
    }

    /** Where the axes cross: the bottom left corner. */
    public static Point3 getOrigin(Scene scene) {
        return corner(scene, 0);
    }

    /** The two ends of the category axis, left to right along the bottom. */
    public static Point3[] getPoints(Scene scene) {
        return new Point3[] {corner(scene, 0), corner(scene, 1)};
    }

    public static Point3[] getAxisEnds(Scene scene) {
        // Gives the same two points as getPoints.
        return getPoints(scene);
    }

    /** The two ends of the value axis, bottom to top along the left side. */
    public static Point3[] getAltPoints(Scene scene) {
        return new Point3[] {corner(scene, 0), corner(scene, 2)};
    }

    public static Point3[] getEndpoints(Scene scene) {
        // Gives the same two points as getAltPoints.
        return getAltPoints(scene);
    }

    /** The start of an axis layer of the scene: the left end (or, with end, the right end) of the bottom edge. */
    public static Point3 getAxisPoint(AxisContext layer, boolean end) {
        // Only the layer's scene is used, so this gives the same corners as getOrigin and the
        // second point of getPoints.
        return corner(layer.scene, end ? 1 : 0);
    }
}
