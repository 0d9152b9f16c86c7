/*
 * Holds the points of a run of straight lines and hands itself to a RenderVisitor through
 * visitLines.
 */
package unnamed;

import java.util.ArrayList;

/** Straight lines of a figure through its points (the figure's start comes before them). */
public class LineSegment extends ReferenceVisitable {
    /**
     * A raw list that the constructor fills with Point3 entries.
     */
    public final ArrayList points = new ArrayList();

    public LineSegment() {
    }

    /** Points from coordinates x0, y0, x1, y1, ... */
    public LineSegment(float[] coords) {
        // The test i + 1 < length drops a trailing odd value, so five coordinates give two points.
        for (int i = 0; i + 1 < coords.length; i += 2) {
            points.add(new Point3(coords[i], coords[i + 1]));
        }
    }

    @Override
    public void accept(RenderVisitor visitor) {
        visitor.visitLines(this);
    }
}
