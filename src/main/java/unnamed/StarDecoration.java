/*
 * Builds an eleven-vertex closed polygon as a clip path. Each vertex is a fixed fraction of the
 * rect's width and height, offset by the decoration's current position, and element.orientation
 * picks one of four vertex sets.
 */
package unnamed;

public class StarDecoration extends BaseDecoration {
    @Override
    public Path2 createClip(Rect3 rect) {
        Path2 path = new Path2();
        // Position comes from the base decoration. Each vertex is (x + fx·w, y + fy·h).
        float x = this.currentX;
        float y = this.currentY;
        float w = rect.width;
        float h = rect.height;
        // Sized for the eleven vertices that each case fills.
        Point3[] points = new Point3[11];

        // Any other shape type leaves the points unset
        switch (element.orientation) {
            // Example: a 100×50 rect at (10, 20) puts points[4] at (87, 48) and points[6] at (110,
            // 70).
            case 1:
                points[0] = new Point3(x, 0.18f * h + y);
                points[1] = new Point3(x + 0.4f * w, y);
                points[2] = new Point3(x + 0.6f * w, y + 0.28f * h);
                points[3] = new Point3(x + 0.51f * w, y + 0.32f * h);
                points[4] = new Point3(x + 0.77f * w, y + 0.56f * h);
                points[5] = new Point3(x + 0.7f * w, y + 0.6f * h);
                points[6] = new Point3(x + w, y + h);
                points[7] = new Point3(x + 0.47f * w, y + 0.7f * h);
                points[8] = new Point3(x + 0.59f * w, y + 0.65f * h);
                points[9] = new Point3(x + 0.24f * w, y + 0.46f * h);
                points[10] = new Point3(x + 0.35f * w, y + 0.4f * h);
                break;
            // Mirror of case 1 across the vertical centre line: each x fraction f becomes 1 − f
            // and the y fractions are unchanged.
            case 4:
                points[0] = new Point3(x + w, y + 0.18f * h);
                points[1] = new Point3(x + 0.6f * w, y);
                points[2] = new Point3(x + 0.4f * w, y + 0.28f * h);
                points[3] = new Point3(x + 0.49f * w, y + 0.32f * h);
                points[4] = new Point3(x + 0.23f * w, y + 0.56f * h);
                points[5] = new Point3(x + 0.3f * w, y + 0.6f * h);
                points[6] = new Point3(x, y + h);
                points[7] = new Point3(x + 0.53f * w, y + 0.7f * h);
                points[8] = new Point3(x + 0.41f * w, y + 0.65f * h);
                points[9] = new Point3(x + 0.76f * w, y + 0.46f * h);
                points[10] = new Point3(x + 0.65f * w, y + 0.4f * h);
                break;
            // Case 1 turned 180°: each (fx, fy) becomes (1 − fx, 1 − fy), with the vertex order
            // shifted so case 1's points[6] becomes points[0] here.
            case 3:
                points[0] = new Point3(x, y);
                points[1] = new Point3(x + 0.3f *  w, y + 0.4f * h);
                points[2] = new Point3(x + 0.23f * w, y + 0.44f * h);
                points[3] = new Point3(x + 0.49f * w, y + 0.68f * h);
                points[4] = new Point3(x + 0.4f * w, y + 0.72f * h);
                points[5] = new Point3(x + 0.6f * w, y + h);
                points[6] = new Point3(x + w, y + 0.82f * h);
                points[7] = new Point3(x + 0.65f * w, y + 0.6f * h);
                points[8] = new Point3(x + 0.76f * w, y + 0.54f * h);
                points[9] = new Point3(x + 0.41f * w, y + 0.35f * h);
                points[10] = new Point3(x + 0.53f * w, y + 0.3f * h);
                break;
            // Mirror of case 3 across the vertical centre line, the same way case 4 mirrors case
            // 1.
            case 2:
                points[0] = new Point3(x + w, y);
                points[1] = new Point3(x + 0.7f * w, y + 0.4f * h);
                points[2] = new Point3(x + 0.77f * w, y + 0.44f * h);
                points[3] = new Point3(x + 0.51f * w, y + 0.68f * h);
                points[4] = new Point3(x + 0.6f * w, y + 0.72f * h);
                points[5] = new Point3(x + 0.4f * w, y + h);
                points[6] = new Point3(x, y + 0.82f * h);
                points[7] = new Point3(x + 0.35f * w, y + 0.6f * h);
                points[8] = new Point3(x + 0.24f * w, y + 0.54f * h);
                points[9] = new Point3(x + 0.59f * w, y + 0.35f * h);
                points[10] = new Point3(x + 0.47f * w, y + 0.3f * h);
                break;
        }
        path.setPoints(points);
        path.close();
        return path;
    }

    public StarDecoration(AbstractGraphics g, float x, float y, Connector style) {
        super(g, x, y, style);
    }
}
