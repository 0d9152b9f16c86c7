/*
 * A decoration whose clip is a diamond with a horizontal line through its centre. Its content is
 * drawn in the central half of the given rectangle.
 */
package unnamed;

public class EllipseShape extends BaseDecoration {

    public EllipseShape(AbstractGraphics graphics, float pX, float pY, Connector en) {
        super(graphics, pX, pY, en);
    }

    @Override
    public void drawContent(Rect3 pRect) {
        float x = pRect.x, y = pRect.y;
        float width = pRect.width, height = pRect.height;
        // Moves in by a quarter of the width and height on each side. For example, x=0, y=0,
        // w=100, h=40 gives a content box of (25, 10, 50, 20).
        pRect = new Rect3(width / 4 + x, height / 4 + y, width / 2, height / 2);
        super.drawContent(pRect);
    }

    @Override
    public Path2 createClip(Rect3 pRect) {
        float x = pRect.x, y = pRect.y;
        float width = pRect.width, height = pRect.height;
        // The vertices are the midpoints of the top, right, bottom and left edges, in that order.
        Point3[] points =
                new Point3[]{new Point3(x + width / 2, y), new Point3(x + width, y + height / 2), new Point3(x + width / 2, y + height), new Point3(x, y + height / 2)};
        Path2 path = new Path2();
        path.setPoints(points);
        path.addLine(x, y + height / 2, x + width, y + height / 2);
        return path;
    }

}
