/*
 * Builds the single straight segment of a connector and supplies helpers that tell its direction
 * and read its adjust values. Only orientations 1 and 4 fall down; every other value, including 2
 * and 3, rises from the bottom left to the top right.
 */
package unnamed;

/**
 * The path of a straight connector across its box. Its orientation tells the corner it starts from: 1 and 4 join
 * the top left to the bottom right corner, 2 and 3 the bottom left to the top right.
 */
public class ConnectorPathBuilder {
    public static Path2[] build(Connector shape, Rect3 r) {
        Path2 path = new Path2();
        if (fallsDown(shape)) {
            path.addLine(r.x, r.y, r.right(), r.bottom());
        } else {
            path.addLine(r.x, r.bottom(), r.right(), r.y);
        }
        // There is always one path, so the array always has length 1.
        return new Path2[] {path};
    }

    /** Whether the connector runs from the top left down to the bottom right. */
    static boolean fallsDown(Connector shape) {
        return shape.orientation == 1 || shape.orientation == 4;
    }

    /** The y of the end the connector starts at, and of the other end. */
    static float startY(Connector shape, Rect3 r) {
        // startY and endY always return opposite edges: for orientation 2 the start is r.bottom()
        // and the end is r.y.
        return fallsDown(shape) ? r.y : r.bottom();
    }

    static float endY(Connector shape, Rect3 r) {
        return fallsDown(shape) ? r.bottom() : r.y;
    }

    /** The adjust value at index as a fraction (default given in 1/100000). */
    static float fraction(Connector shape, int index, int def) {
        TransformInfo adjust = shape.transform;
        // Reads the list only when it has more than index entries and otherwise uses def, so an
        // index past the end never throws. The result is then scaled by 1/100000, so def 50000
        // gives 0.5.
        return (adjust != null && adjust.values.size() > index ? MathStringHelpers.computeListItemDivided(adjust.values, index, 1) : def) / 100000f;
    }
}
