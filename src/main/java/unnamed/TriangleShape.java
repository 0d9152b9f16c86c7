/*
 * Builds a closed triangle outline from three of the four corners of a rectangle. The rectangle
 * starts at the shape's origin and takes only its width and height from the given bounds. The
 * node's orientation, 1 through 4, picks which corner is left out.
 */
package unnamed;

public class TriangleShape extends WidgetShape {

    public TriangleShape(AbstractGraphics graphics, float originX, float originY, Widget widget) {
        super(graphics, originX, originY, widget);
    }

    @Override
    public Path2 createBounds(Rect3 bounds) {
        Path2 path = new Path2();
        Point3[] points = new Point3[3];

        // Which three corners of the bounds form the triangle depends on the orientation
        switch(this.node.orientation) {
            // Orientation 1 drops the corner at (originX + width, originY). For example, with
            // origin (0,0), width 10 and height 4, the points are (0,0), (10,4) and (0,4).
            case 1:
                points[0] = new Point3(originX, originY);
                points[1] = new Point3(originX + bounds.width, originY + bounds.height);
                points[2] = new Point3(originX, originY + bounds.height);
                break;
            case 2:
                points[0] = new Point3(originX, originY);
                points[1] = new Point3(originX + bounds.width, originY);
                points[2] = new Point3(originX, originY + bounds.height);
                break;
            case 3:
                points[0] = new Point3(originX, originY);
                points[1] = new Point3(originX + bounds.width, originY);
                points[2] = new Point3(originX + bounds.width, originY + bounds.height);
                break;
            case 4:
                points[0] = new Point3(originX + bounds.width, originY);
                points[1] = new Point3(originX + bounds.width, originY + bounds.height);
                points[2] = new Point3(originX, originY + bounds.height);
                break;

        }

        // The edges join the points in order and return to the first, so the triangle's sides
        // close.
        path.addLine(points[0], points[1]);
        path.addLine(points[1], points[2]);
        path.addLine(points[2], points[0]);
        path.close();
        return path;
    }
}
